package com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig;

import com.torledor.bacchanalianmobs.ConfigProfile;
import com.torledor.bacchanalianmobs.Tags;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Writes the default of a config file, shipped with the mod at
 * {@code assets/bacchanalianmobs/defaultconfigs/<profile>/<file name>}. The selected profile's
 * default is used, and the "default" profile's when the selected profile ships none, as for a
 * profile folder the user made.
 */
public class DefaultConfigCreator {

    /**
     * The leading slash makes resource lookups start at the classpath root, not in this class's
     * package.
     */
    public static final String DEFAULT_CONFIGS_PATH = "/assets/" + Tags.MOD_ID + "/defaultconfigs/";

    /**
     * Writes the default into {@code target}, creating its folder. Without a shipped default
     * nothing is written, and the reader finds the file missing as before.
     */
    public static void createDefaultConfig(String fileName, File target) {
        String resourcePath = getResourcePath(ConfigProfile.getSelectedProfile(), fileName);
        if (DefaultConfigCreator.class.getResource(resourcePath) == null) {
            resourcePath = getResourcePath(ConfigProfile.CONFIG_PROFILE_DEFAULT, fileName);
        }

        try (InputStream defaultConfig = DefaultConfigCreator.class.getResourceAsStream(resourcePath)) {
            if (defaultConfig == null) {
                // A missing default is only logged, and the caller is not told.
                System.err.println("There is no default for the config file " + fileName + " (" + resourcePath + ")");
                return;
            }
            if (target.getParentFile() != null) target.getParentFile().mkdirs();
            // Files.copy refuses an existing target, and that IOException becomes the
            // RuntimeException below, so this should be called only when the file is missing.
            Files.copy(defaultConfig, target.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to write the default config " + target);
        }
    }

    private static String getResourcePath(String profile, String fileName) {
        return DEFAULT_CONFIGS_PATH + profile + "/" + fileName;
    }
}
