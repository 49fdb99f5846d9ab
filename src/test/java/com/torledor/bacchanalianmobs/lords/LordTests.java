/*
 * Helpers shared by the lord tests. lords parses the Lords.json shipped in the test resources,
 * lets the caller edit it as a JSON tree, writes it to the config folder and hands a new config
 * handler to the lord spawn code; restore writes the shipped bytes back the same way. The small
 * getters reach into the edited tree, while summon, level and abilities read back a console
 * summon, the lord level tag and the ability names held for a mob.
 */
package com.torledor.bacchanalianmobs.lords;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;
import com.torledor.bacchanalianmobs.lords.event.LordEvents;
import com.torledor.bacchanalianmobs.lords.spawn.LordSpawnEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;

import standin.host.Host;

/**
 * Shared steps of the lord tests: the admin's own Lords.json (the shipped default, edited) loaded
 * as the start loads it, and summoning as the console does.
 */
final class LordTests {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Writes the shipped Lords.json with the edit applied and loads it; {@link #restore} undoes it. */
    static void lords(Consumer<JsonObject> edit) throws Exception {
        // Each call starts again from the shipped file, so edits from an earlier call never build
        // up.
        JsonObject config = GSON.fromJson(new String(shipped(), StandardCharsets.UTF_8), JsonObject.class);
        edit.accept(config);
        Files.write(file().toPath(), GSON.toJson(config).getBytes(StandardCharsets.UTF_8));
        // The handler is rebuilt from the file just written, so an edit takes effect only through
        // what is on disk.
        LordSpawnEvent.setHandler(new LordsConfigHandler(BacchanalianMobs.configDir));
    }

    static void restore() throws Exception {
        Files.write(file().toPath(), shipped());
        LordSpawnEvent.setHandler(new LordsConfigHandler(BacchanalianMobs.configDir));
    }

    static JsonObject chosenRule(JsonObject config) {
        return config.getAsJsonObject("Spawn type").getAsJsonObject("CHOSEN").getAsJsonObject("Default");
    }

    static void chance(JsonObject config, int chance) {
        chosenRule(config).addProperty("Chance", chance);
    }

    static JsonObject ability(JsonObject config, String name) {
        return config.getAsJsonObject("Abilities").getAsJsonObject(name);
    }

    /** The summoned mob, or null when its spawn was cancelled. */
    @Nullable
    static EntityLiving summon(Host host, String line) {
        String out = host.run(line);
        // A reply starting with "spawn of" means the spawn was cancelled; any reply that starts
        // with neither prefix fails the test.
        if (out.startsWith("spawn of")) return null;
        assertTrue(out.startsWith("summoned"), out);
        return TestHost.entity(host, out);
    }

    static int level(EntityLiving mob) {
        return LordsMain.getLordTag(mob).func_74762_e(Lord.LORD_LEVEL_NBT_TAG);
    }

    static List<String> abilities(EntityLiving mob) {
        List<String> names = new ArrayList<>();
        // Names come in the order of the ability list the lord events keep under the mob's key,
        // which the tests compare with the order given to the book.
        for (AbilityBase ability : LordEvents.abilitiesForLord.get(EntityKey.getKey(mob))) names.add(ability.abilityName);
        return names;
    }

    private static File file() {
        TestHost.get(); // the start sets the config folder
        return new File(BacchanalianMobs.configDir, "Lords.json");
    }

    private static byte[] shipped() throws Exception {
        try (java.io.InputStream in = LordTests.class.getResourceAsStream("/assets/bacchanalianmobs/defaultconfigs/default/Lords.json")) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private LordTests() {}
}
