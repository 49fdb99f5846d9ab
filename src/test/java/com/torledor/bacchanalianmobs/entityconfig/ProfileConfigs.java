/*
 * Lets a test replace profile config files and see them take effect at once. write() saves a
 * file's original bytes the first time it is touched, writes the new JSON and rebuilds the
 * handlers, and returns this so calls chain. restore() writes every saved original back, forgets
 * them and rebuilds again. The tests here each hold their own instance and call restore() after
 * every test.
 */
package com.torledor.bacchanalianmobs.entityconfig;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.consequences.ConsequenceEventHandler;
import com.torledor.bacchanalianmobs.consequences.ConsequencesConfigHandler;
import com.torledor.bacchanalianmobs.content.loot.LootConfigHandler;
import com.torledor.bacchanalianmobs.equipment.EquipmentConfigHandler;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.etc.proxy.CommonProxy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Configs a test writes into the profile folder, reloaded as the start loads them; restore() puts the
 * old files back. The mob list adds "Spiders" and "Creepers" and keeps zombies from becoming lords.
 */
public final class ProfileConfigs {
    /**
     * The whole MobList.json is replaced, so the profile's lists not named here are gone while it
     * is in place.
     */
    public static final String MOB_LIST = "{\"General Blacklist\": {\"Entities\": []},"
            + " \"Zombies\": {\"Entities\": [\"minecraft:zombie\"]}, \"Spiders\": {\"Entities\": [\"minecraft:spider\"]},"
            + " \"Creepers\": {\"Entities\": [\"minecraft:creeper\"]}, \"Lords\": {\"Entities\": []}}";

    /**
     * The first original bytes of each written file, by name.
     */
    private final Map<String, byte[]> saved = new LinkedHashMap<>();

    public ProfileConfigs write(String fileName, String json) throws IOException {
        // The host is fetched before configDir is read, as MobListTest and DynamicDifficultyTest
        // also do.
        TestHost.get();
        File file = new File(BacchanalianMobs.configDir, fileName);
        // Keeping only the first original means repeated writes are still undone back to the file
        // the test started with. The file must exist, or readAllBytes throws.
        if (!saved.containsKey(fileName)) saved.put(fileName, Files.readAllBytes(file.toPath()));
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        reload();
        return this;
    }

    public void restore() throws IOException {
        for (Map.Entry<String, byte[]> file : saved.entrySet()) {
            Files.write(new File(BacchanalianMobs.configDir, file.getKey()).toPath(), file.getValue());
        }
        // Cleared so that a later restore() rewrites nothing and the same instance can be used
        // again.
        saved.clear();
        reload();
    }

    /**
     * Rebuilds each handler from the profile folder. Several objects are built only for what their
     * constructors do, and their result is not kept. The consequence event handler takes the
     * handler built just before it.
     */
    private static void reload() {
        File dir = BacchanalianMobs.configDir;
        new MobList(dir);
        new PotionEffectsConfig(dir);
        CommonProxy.scalingPropsConfig = new ScalingPropsConfig(dir);
        EquipmentConfigHandler.setInstance(dir);
        ConsequencesConfigHandler consequences = new ConsequencesConfigHandler(dir);
        ConsequencesConfigHandler.setInstance(consequences);
        new ConsequenceEventHandler(consequences);
        new LootConfigHandler(dir);
    }
}
