/*
 * Drives zombie and husk digging on the in-process host. The player is walled into a stone cell,
 * and a zombie summoned at x 6 must dig in, or not, under rules written to Break_Blocks.json. load
 * saves each of the three config files the first time it touches it, writes the digging rules and
 * empties the features and transport files so that digging is the only way to reach the player,
 * then rebuilds the handlers. restore writes the saved texts back and rebuilds them after every
 * test. Most tests tick up to a fixed limit and stop early once the watched block is gone.
 */
package com.torledor.bacchanalianmobs.breakblocks;

import static org.junit.jupiter.api.Assertions.*;
import static com.torledor.bacchanalianmobs.TestHost.summon;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.breakblocks.ai.EntityAIDigging;
import com.torledor.bacchanalianmobs.breakblocks.config.BreakBlocksConfigHandler;
import com.torledor.bacchanalianmobs.entityconfig.ProfileConfigs;
import com.torledor.bacchanalianmobs.features.FeaturesSpawnHandler;
import com.torledor.bacchanalianmobs.reaching.main.AdvancedTargetReachingMain;
import com.torledor.bacchanalianmobs.transport.config.TransportConfigHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class DiggingTest {
    /**
     * Index 0 must stay the digging file: load writes the rules only into FILES[0] and an empty
     * object into the others.
     */
    private static final String[] FILES = {"Break_Blocks.json", "FeaturesConfig.json", "TransportConfig.json"};
    /**
     * Keeps each file's text from before the first load, so a second load in the same test does
     * not replace the saved copy with test rules.
     */
    private final String[] saved = new String[FILES.length];
    // no Lords: a Lord's abilities would make the runs differ
    private final boolean lords = CommonConfig.enableLordsModule;
    /**
     * equipment.json is written through this object, and its restore is called after each test.
     */
    private final ProfileConfigs configs = new ProfileConfigs();

    /**
     * Builds one rule entry in which no tool is required and every break speed multiplier is 1.0,
     * except stone without a tool, which takes stoneNoTool. Tests that need a tool requirement
     * edit the returned text with replace.
     */
    private static String rule(String name, String mobList, boolean soft, boolean stone, float stoneNoTool) {
        return "\"" + name + "\": {\"Mob list\": \"" + mobList + "\", \"Break soft blocks\": " + soft
                + ", \"Required tool for soft blocks\": false, \"Soft blocks break speed multiplier\": 1.0"
                + ", \"Soft blocks break speed multiplier (without tool)\": 1.0, \"Break stone blocks\": " + stone
                + ", \"Required tool for stone blocks\": false, \"Stone blocks break speed multiplier\": 1.0"
                + ", \"Stone blocks break speed multiplier (without tool)\": " + stoneNoTool
                + ", \"Break tile entities\": false}";
    }

    /** Writes the digging rules (and no features or transport, so digging is the only reaching method) and reloads them as the start does. */
    private void load(String... rules) throws Exception {
        TestHost.get();
        for (int i = 0; i < FILES.length; i++) {
            File file = new File(BacchanalianMobs.configDir, FILES[i]);
            if (saved[i] == null) saved[i] = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            String text = i == 0 ? "{" + String.join(",", rules) + "}" : "{}";
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        reload();
        // Set after the reload; restore puts back the value captured when the test instance was
        // made.
        CommonConfig.enableLordsModule = false;
    }

    /**
     * Building each handler rereads its file from the profile folder; the objects themselves are
     * not kept.
     */
    private static void reload() {
        new BreakBlocksConfigHandler(BacchanalianMobs.configDir);
        new FeaturesSpawnHandler(BacchanalianMobs.configDir);
        new TransportConfigHandler(BacchanalianMobs.configDir);
    }

    @AfterEach
    void restore() throws Exception {
        CommonConfig.enableLordsModule = lords;
        for (int i = 0; i < FILES.length; i++) {
            if (saved[i] != null) Files.write(new File(BacchanalianMobs.configDir, FILES[i]).toPath(), saved[i].getBytes(StandardCharsets.UTF_8));
        }
        reload();
        configs.restore();
    }


    /** The player in a stone cell (a hole at head height lets the zombie keep sight of it). */
    private static void wallIn(Host host) {
        // The fill makes a 3×3×3 stone block over y 4 to 6. Clearing the middle column makes the
        // player's cell, and the opening at 1,5,0 sits right above the wall block 1,4,0 that the
        // zombie has to dig.
        host.run("fill -1 4 -1 1 6 1 minecraft:stone");
        host.run("fill 0 4 0 0 6 0 minecraft:air");
        host.run("setblock 1 5 0 minecraft:air");
    }

    @Test
    void zombieDigsThroughTheWallWalksInAndStopsDigging() throws Exception {
        load(rule("Diggers", "Zombies", true, true, 20.0F));
        Host host = TestHost.fresh();
        wallIn(host);
        EntityLiving zombie = summon(host, "summon minecraft:zombie 6 4 0.5");
        BlockPos wall = new BlockPos(1, 4, 0);
        // Ticks until the wall block counts as dug, or until 600 ticks have passed.
        for (int t = 0; t < 600 && !host.overworld.func_175623_d(wall); t++) host.tick(1);
        assertTrue(host.overworld.func_175623_d(wall), "the wall block in the zombie's way is dug");
        // once in, its blows may knock the player out through the opening, so the cell is watched rather than the end position
        boolean walkedIn = false;
        for (int t = 0; t < 100 && !walkedIn; t++) {
            host.tick(1);
            walkedIn = new BlockPos(zombie).equals(new BlockPos(0, 4, 0));
        }
        assertTrue(walkedIn, "the zombie walks in: " + zombie);
        int solid = 0;
        // The box from -1,3,-1 to 1,6,1 holds 3 × 4 × 3 = 36 positions. Five of them are open: the
        // three in the cleared column, the opening and the dug wall block.
        for (BlockPos pos : BlockPos.func_177980_a(new BlockPos(-1, 3, -1), new BlockPos(1, 6, 1))) if (!host.overworld.func_175623_d(pos)) solid++;
        assertEquals(36 - 5, solid, "no other block is dug once the wall is open");
    }

    @Test
    void aSelectedBlockBrokenByAnotherHandPassesTheDiggingOnToTheNextBlock() throws Exception {
        load(rule("Diggers", "Zombies", true, true, 20.0F));
        Host host = TestHost.fresh();
        wallIn(host);
        // the wall is two high; the beacon keeps the player the zombie's target out of its sight
        host.run("setblock 1 5 0 minecraft:stone");
        host.run("effect Player bacchanalianmobs:beacon 1000 0");
        EntityLiving zombie = summon(host, "summon minecraft:zombie 6 4 0.5");
        // The task handle lets the test wait for digging to begin instead of waiting for a block
        // to vanish.
        EntityAIDigging digging = EntityAIDigging.getTask(zombie);
        for (int t = 0; t < 600 && !digging.isDiggingRightNow(); t++) host.tick(1);
        assertTrue(digging.isDiggingRightNow(), "the zombie digs the upper block first");
        // The upper block is removed by a command while the zombie is digging it; the zombie must
        // then move on to the lower block within 400 ticks.
        host.run("setblock 1 5 0 minecraft:air");
        BlockPos lower = new BlockPos(1, 4, 0);
        for (int t = 0; t < 400 && !host.overworld.func_175623_d(lower); t++) host.tick(1);
        assertTrue(host.overworld.func_175623_d(lower), "the lower block is dug next: " + zombie);
    }

    @Test
    void stoneThatNeedsAToolIsDugOnlyByAZombieHoldingOne() throws Exception {
        // Stone now needs a tool, and the multiplier with a tool rises to 20.0 to match the one
        // without, so the pickaxe is the only difference between the two runs.
        String rule = rule("Diggers", "Zombies", true, true, 20.0F).replace("\"Required tool for stone blocks\": false, \"Stone blocks break speed multiplier\": 1.0",
                "\"Required tool for stone blocks\": true, \"Stone blocks break speed multiplier\": 20.0");
        load(rule);
        BlockPos wall = new BlockPos(1, 4, 0);
        // Each pass starts from a fresh host. The zombie is built and spawned directly rather than
        // summoned, so the item is already in its hand before it joins the world.
        for (boolean tool : new boolean[]{false, true}) {
            Host host = TestHost.fresh();
            wallIn(host);
            EntityZombie zombie = new EntityZombie(host.overworld);
            zombie.func_70012_b(6.0D, 4.0D, 0.5D, 0.0F, 0.0F);
            if (tool) zombie.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151035_b));
            host.overworld.func_72838_d(zombie);
            for (int t = 0; t < 400 && !host.overworld.func_175623_d(wall); t++) host.tick(1);
            // The wall must still stand for the empty-handed zombie and be gone within 400 ticks
            // for the one holding the item.
            assertEquals(tool, host.overworld.func_175623_d(wall), tool ? "dug with the pickaxe" : "no tool, no digging");
        }
    }

    @Test
    void huskGivenAPickaxeByTheEquipmentModuleDigsStoneThatNeedsATool() throws Exception {
        // Only the tool requirement for stone changes here; the stone multiplier with a tool stays
        // at 1.0.
        load(rule("Diggers", "Zombies", true, true, 20.0F).replace("\"Required tool for stone blocks\": false", "\"Required tool for stone blocks\": true"));
        // An equipment rule with a basic chance of 100 and a one-item group, so the husk, covered
        // by the Zombies list, is given the iron pickaxe.
        configs.write("equipment.json", "{\"Rules\": {\"Diggers\": {\"Mob list\": \"Zombies\", \"Appointments\": {\"MAIN_HAND\": \"Pickaxe\"}}},"
                + " \"Appointments\": {\"Pickaxe\": {\"Basic Chance\": 100, \"Item Group Name\": \"Pickaxes\"}},"
                + " \"Item Groups\": {\"Pickaxes\": [[\"minecraft:iron_pickaxe\", 100]]}}");
        Host host = TestHost.fresh();
        wallIn(host);
        // the pickaxe comes after the navigator has made its copy of the husk
        assertSame(Items.field_151035_b, summon(host, "summon minecraft:husk 6 4 0.5").func_184614_ca().func_77973_b());
        BlockPos wall = new BlockPos(1, 4, 0);
        for (int t = 0; t < 400 && !host.overworld.func_175623_d(wall); t++) host.tick(1);
        assertTrue(host.overworld.func_175623_d(wall), "the husk digs with the pickaxe it was given");
    }

    @Test
    void unbreakableWallAndForbiddingRuleStopTheZombie() throws Exception {
        load(rule("Diggers", "Zombies", true, true, 20.0F));
        Host host = TestHost.fresh();
        wallIn(host);
        // Bedrock in the wall; after 400 ticks it must still be there.
        host.run("setblock 1 4 0 minecraft:bedrock");
        summon(host, "summon minecraft:zombie 6 4 0.5");
        host.tick(400);
        assertFalse(host.overworld.func_175623_d(new BlockPos(1, 4, 0)));

        // The second half loads a rule that breaks neither soft nor stone blocks, and the zombie's
        // processed rule must then report digging as not available.
        load(rule("No digging", "Zombies", false, false, 20.0F));
        host = TestHost.fresh();
        EntityLiving zombie = summon(host, "summon minecraft:zombie 6 4 0.5");
        assertFalse(AdvancedTargetReachingMain.isDiggingAvailable(BreakBlocksSpawnHandler.processBreakBlocks(zombie, "minecraft:zombie")));
    }

    @Test
    void ruleLookupTakesTheFirstRuleWhoseMobListFits() throws Exception {
        // The first rule's mob list fits no mob and both later rules fit zombies. The stone
        // multiplier without a tool, 2.0 here, shows which rule was taken.
        load(rule("Nobody", "No such list", true, true, 1.0F), rule("First", "Zombies", true, false, 2.0F), rule("Second", "Zombies", false, true, 3.0F));
        Host host = TestHost.fresh();
        EntityLiving zombie = summon(host, "summon minecraft:zombie 6 4 0.5");
        JsonObject rule = BreakBlocksConfigHandler.getDiggingRuleForMob(zombie);
        assertEquals(2.0F, rule.get("Stone blocks break speed multiplier (without tool)").getAsFloat());
        assertNotNull(EntityAIDigging.getTask(zombie), "the rule's mob gets the digging task");

        EntityLiving spider = summon(host, "summon minecraft:spider 6 4 4");
        // No rule lists spiders, so the lookup gives null and no digging task is attached.
        assertNull(BreakBlocksConfigHandler.getDiggingRuleForMob(spider));
        assertNull(EntityAIDigging.getTask(spider));
    }
}
