/*
 * Tests the JSON config handlers and the value processing built on them. A handler given an empty
 * folder writes the bundled default files byte for byte and reads them, and one given an edited
 * file keeps it. A processed value is scaled by named multipliers and by sequences keyed to game
 * stages. Rule matching is checked with an attacker id, and the shownbt command with a player and
 * with a sender that is not a player.
 */
package com.torledor.bacchanalianmobs.aaalib;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.aaalib.config.util.GetProcessedValue;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.MultipliersConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.systems.sequences.SequencesConfigHandler;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLiving;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.host.Host;

class ConfigSystemsTest {
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    void missingDefaultsAreWrittenAndReadAndAnEditedFileIsKept(@TempDir File dir) throws Exception {
        // Only a started host is needed; the handlers here write into the JUnit temporary folder,
        // not into the profile.
        TestHost.get();
        MultipliersConfigHandler multipliers = new MultipliersConfigHandler(dir);
        SequencesConfigHandler sequences = new SequencesConfigHandler(dir);
        for (String name : new String[] {"multipliers.json", "Sequences.json"}) {
            try (InputStream shipped = getClass().getResourceAsStream("/assets/bacchanalianmobs/defaultconfigs/default/" + name)) {
                // The defaults are compared as raw bytes, so any reformatting on write would fail
                // the test.
                assertArrayEquals(readAll(shipped), Files.readAllBytes(new File(dir, name).toPath()), name);
            }
        }
        // The shipped Double multiplier is 2.0; the processed-value test below relies on that
        // number.
        assertEquals(2.0, multipliers.getConfigData().getAsJsonObject("Double").getAsJsonObject("Simple").getAsJsonObject("Always").get("Multiplier").getAsDouble());
        assertTrue(sequences.getConfigData().getAsJsonObject("Stages").has("Stages example"));

        File file = new File(dir, "multipliers.json");
        // A file that already exists is read as it is, not replaced by the defaults, so the Triple
        // entry survives both in memory and on disk.
        Files.write(file.toPath(), "{\"Triple\": {\"Simple\": {\"Always\": {\"Multiplier\": 3.0}}}}".getBytes(StandardCharsets.UTF_8));
        assertTrue(new MultipliersConfigHandler(dir).getConfigData().has("Triple"));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Triple"));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Test
    void multiplierAndSequenceChangeTheProcessedValue() {
        Host host = TestHost.fresh();
        EntityLivingBaseDataProvider player = EntityLivingBaseDataProvider.getProvider(host.player);
        // Speed 3 through Double gives 3 × 2 = 6; a leading slash divides instead, giving 3 / 2 =
        // 1.5.
        assertEquals(6.0, GetProcessedValue.getProcessedDouble(json("{\"Speed\": 3, \"Multipliers - Speed\": [\"Double\"]}"), "Speed", player));
        assertEquals(1.5, GetProcessedValue.getProcessedDouble(json("{\"Speed\": 3, \"Multipliers - Speed\": [\"/Double\"]}"), "Speed", player));

        // With no stage held, the sequence falls back to its default of 1, doubled to 2. After
        // stage_two is added the sequence yields 20, doubled to 40. The base Speed of 3 plays no
        // part in either result.
        JsonObject sequenced = json("{\"Speed\": 3, \"Sequence - Speed\": [10, 20], \"Sequence type - Speed\": \"Stages\","
                + " \"Sequence name - Speed\": \"Stages example\", \"Default Sequence value - Speed\": 1, \"Multipliers - Speed\": [\"Double\"]}");
        // The integration flag is a static shared by all tests, so it is saved here and put back
        // in finally, along with clearing the player's stages.
        boolean stagesIntegration = BacchanalianMobs.gameStagesIntegration;
        BacchanalianMobs.gameStagesIntegration = true;
        try {
            assertEquals(2.0, GetProcessedValue.getProcessedDouble(sequenced, "Speed", player));
            GameStageHelper.addStage(host.player, "stage_two");
            assertEquals(40, GetProcessedValue.getProcessedInt(sequenced, "Speed", player));
        } finally {
            BacchanalianMobs.gameStagesIntegration = stagesIntegration;
            GameStageHelper.getPlayerData(host.player).clear();
        }
    }

    @Test
    void anAttackerIdIsIgnoredByAConfigWithOneMobList() {
        Host host = TestHost.fresh();
        EntityLiving zombie = TestHost.summon(host, "summon minecraft:zombie 3 4 3");
        MultipliersConfigHandler handler = new MultipliersConfigHandler(BacchanalianMobs.configDir);
        JsonObject rules = json("{\"Zombies\": {\"Mob list\": \"Zombies\"}}");
        // The rules hold a single mob list, so the attacker id passed last filters nothing and the
        // zombie matches the one rule.
        assertEquals(1, handler.getMatchingRules(rules, 0, zombie, "minecraft:zombie", null, null, "minecraft:player").size());
    }

    @Test
    void shownbtListsThePlayersPersistentKeysAndAnswersOthers() {
        Host host = TestHost.fresh();
        // One tick first, so the player carries the BacchanalianMobs_TimeInDimension_0 key that
        // the output must list.
        host.tick(1);
        String out = host.run("shownbt");
        assertTrue(out.startsWith("Total number of tags: "), out);
        assertTrue(out.contains("Tag 'BacchanalianMobs_TimeInDimension_0' with value: "), out);

        List<String> messages = new ArrayList<>();
        // A sender that is not a player, grants every permission and collects its messages in a
        // list, so the command's refusal can be read back.
        ICommandSender console = new ICommandSender() {
            @Override public String func_70005_c_() { return "Server"; }
            @Override public void func_145747_a(ITextComponent component) { messages.add(component.func_150260_c()); }
            @Override public boolean func_70003_b(int permLevel, String commandName) { return true; }
            @Override public World func_130014_f_() { return host.overworld; }
            @Override public MinecraftServer func_184102_h() { return host.server; }
        };
        // The exact single-element list means the refusal is the only message sent and no tag
        // lines follow.
        CommandHandler.host().func_71556_a(console, "shownbt");
        assertEquals(java.util.Collections.singletonList("Only for players!"), messages);
    }
}
