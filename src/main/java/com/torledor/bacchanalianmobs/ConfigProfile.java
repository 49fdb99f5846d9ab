/*
 * Picks the configuration profile folder under a config root, using a selector text file whose
 * first line names the profile. getConfigProfile creates the root folder if it is absent. It also
 * writes a selector holding the default name when none exists. It then reads and trims the first
 * line and returns the subfolder of that name. A blank line selects the default. Any I/O error or
 * missing folder makes it fall back to a default folder, which it creates. The resolved name is
 * kept in a static field that getSelectedProfile reads.
 */
package com.torledor.bacchanalianmobs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class ConfigProfile {
    public static final String SELECTOR_FILE_NAME = "selected_profile" + ".txt";

    public static final String CONFIG_PROFILE_DEFAULT = "default";
    public static final String CONFIG_PROFILE_BLANK = "blank";

    /**
     * Starts as the default name and changes only when getConfigProfile finds an existing folder.
     */
    private static String selectedProfile = getDefaultConfigProfile();

    public static void createProfileDefault(File configRoot) {
        File profileDefault = new File(configRoot, CONFIG_PROFILE_DEFAULT);
        if (!profileDefault.exists()) { profileDefault.mkdirs(); }
    }

    public static void createProfileBlank(File configRoot) {
        File profileBlank = new File(configRoot, CONFIG_PROFILE_BLANK);
        if (!profileBlank.exists()) { profileBlank.mkdirs(); }
    }

    public static File getConfigProfile(File configRoot) {
        File profileFolder;

        try {
            // Ensure the root exists
            if (!configRoot.exists()) {
                if (!configRoot.mkdirs()) {
                    throw new IOException("Failed to create root folder: "
                            + configRoot);
                }
            }

            // Determine selected profile
            File selectedProfilePath = new File(
                    configRoot, SELECTOR_FILE_NAME
            );
            String selectedProfileName = "";

            if (!selectedProfilePath.exists()) {
                // CREATE_NEW throws if the file appears after the exists check, and that exception
                // sends control to the default-folder fallback.
                Files.write(
                        selectedProfilePath.toPath(),
                        (getDefaultConfigProfile() + System.lineSeparator())
                                .getBytes("UTF-8"),
                        // Creates file
                        StandardOpenOption.CREATE_NEW
                );
            }

            // Decoded as UTF-8, matching the bytes written above. Only the first line counts, so a
            // first line of "  hard  " selects the folder hard.
            List<String> lines =
                    Files.readAllLines(selectedProfilePath.toPath());
            if (!lines.isEmpty()) {
                String configFolderName = lines.get(0).trim();
                if (!configFolderName.isEmpty()) {
                    selectedProfileName = configFolderName;
                }
            }

            if (selectedProfileName.isEmpty()) {
                selectedProfileName = getDefaultConfigProfile();
            }

            profileFolder = new File(configRoot, selectedProfileName);
            // Fails both when nothing has that name and when a regular file does.
            if (!profileFolder.exists() || !profileFolder.isDirectory()) {
                throw new IOException(
                        "Subfolder " + selectedProfileName
                                + " is missing from "
                                + configRoot.getAbsolutePath() + ". Please make "
                                + "sure you have specified the correct Profile "
                                + "name and that the folder exists."
                );
            }

            // Set only after the folder check passes, so a failed lookup keeps the previous value.
            selectedProfile = selectedProfileName;
        } catch (IOException error) {
            error.printStackTrace();
            // The default folder is returned even when reading or writing the selector failed, and
            // it is created if it is missing.
            profileFolder = new File(configRoot, getDefaultConfigProfile());
            profileFolder.mkdirs();
        }

        return profileFolder;
    }

    private static String getDefaultConfigProfile() {
        return CONFIG_PROFILE_DEFAULT;
    }

    public static String getSelectedProfile() {
        return selectedProfile;
    }
}
