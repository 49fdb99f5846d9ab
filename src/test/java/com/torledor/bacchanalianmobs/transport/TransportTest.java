/*
 * Tests the transport feature in a test world. A zombie chasing the player is carried over a
 * dug-out chasm by a parrot and crosses a water strip in a boat. It gets off its parrot once near
 * its target, and the abyss check tells a chasm apart from open or sealed ground. Each test starts
 * from a fresh host with a mob list holding one zombie group and an empty features config; config
 * writes a file and builds that file's handler anew. restore puts the saved bytes back and
 * rebuilds all three handlers, and tickUntil advances the world while noting whether any parrot or
 * boat carried a rider.
 */
package com.torledor.bacchanalianmobs.transport;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.features.FeaturesSpawnHandler;
import com.torledor.bacchanalianmobs.transport.config.TransportConfigHandler;
import com.torledor.bacchanalianmobs.transport.parrot.CheckIfAbyss;
import com.torledor.bacchanalianmobs.transport.parrot.EntityTransportParrot;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityBoat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Host;

class TransportTest {
    /**
     * Maps each config file changed in this test to its bytes from before the first write, so
     * restore can put them back.
     */
    private final Map<String, byte[]> saved = new LinkedHashMap<>();
    private Host host;
    /**
     * Set by tickUntil and never cleared; JUnit's default of one test instance per test method
     * keeps one test's sightings out of another.
     */
    private boolean parrotSeen;
    private boolean boatSeen;

    @BeforeEach
    void setUp() throws IOException {
        host = TestHost.fresh();
        // One group named Zombies holding only the vanilla zombie; the configs built by
        // transport() point at it through "Mob list".
        config("MobList.json", "{\"Zombies\": {\"Entities\": [\"minecraft:zombie\"], \"Better Pathfinding\": true}}");
        config("FeaturesConfig.json", "{}");
    }

    @AfterEach
    void restore() throws IOException {
        // The old files go back before the handlers are rebuilt, so the handlers read the previous
        // settings and not the test's.
        for (Map.Entry<String, byte[]> file : saved.entrySet()) {
            Files.write(new File(BacchanalianMobs.configDir, file.getKey()).toPath(), file.getValue());
        }
        // All three handlers are rebuilt whatever the test changed, and the host is reset last.
        new MobList(BacchanalianMobs.configDir);
        new FeaturesSpawnHandler(BacchanalianMobs.configDir);
        new TransportConfigHandler(BacchanalianMobs.configDir);
        TestHost.fresh();
    }

    /** Writes a config into the profile folder (the old one comes back after the test) and reloads it as the start does. */
    private void config(String fileName, String json) throws IOException {
        File file = new File(BacchanalianMobs.configDir, fileName);
        // Only the first write in a test saves the old bytes; otherwise a second write to the same
        // file would save the test's own config, and restore would leave it behind. The file must
        // already exist, or readAllBytes throws and the test fails.
        if (!saved.containsKey(fileName)) saved.put(fileName, Files.readAllBytes(file.toPath()));
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Only these three names build a handler; any other file is written but not loaded.
        if (fileName.equals("MobList.json")) new MobList(BacchanalianMobs.configDir);
        if (fileName.equals("FeaturesConfig.json")) new FeaturesSpawnHandler(BacchanalianMobs.configDir);
        if (fileName.equals("TransportConfig.json")) new TransportConfigHandler(BacchanalianMobs.configDir);
    }

    /**
     * Builds a one-entry transport config for the Zombies group with the two switches as given;
     * forced flight stays off, and the speeds stay 0.4 and 8.0. For example, transport(true,
     * false) allows parrots and no boats.
     */
    private static String transport(boolean flight, boolean boat) {
        return "{\"Zombies\": {\"Mob list\": \"Zombies\", \"Conditions\": {}, \"AllowFlight\": " + flight
                + ", \"ForceToFlight\": false, \"AllowBoat\": " + boat + ", \"FlightSpeed\": 0.4, \"BoatSpeed\": 8.0}}";
    }

    private EntityLiving summonZombie(double z) {
        // The summon lands at x 0.5, y 4, and the host's reply must start with "summoned" or the
        // test stops here.
        assertTrue(host.run("summon minecraft:zombie 0.5 4 " + z).startsWith("summoned"));
        // Takes the last entity in the overworld's loaded list, counting on the summon to have
        // appended the zombie at the end.
        EntityLiving zombie = (EntityLiving) host.overworld.field_72996_f.get(host.overworld.field_72996_f.size() - 1);
        // Makes the player the zombie's attack target.
        zombie.func_70624_b(host.player);
        return zombie;
    }

    /** Ticks until the condition holds, noting the vehicles seen on the way. */
    private boolean tickUntil(int limit, BooleanSupplier condition) {
        for (int i = 0; i < limit; i++) {
            // The condition is checked before each tick, so one that already holds costs no tick;
            // the check after the loop makes limit ticks in all.
            if (condition.getAsBoolean()) return true;
            host.tick(1);
            for (Entity e : host.overworld.field_72996_f) {
                // A parrot or boat counts only while it has a passenger, and once a flag is set it
                // stays true.
                parrotSeen |= e instanceof EntityTransportParrot && !e.func_184188_bt().isEmpty();
                boatSeen |= e instanceof EntityBoat && !e.func_184188_bt().isEmpty();
            }
        }
        return condition.getAsBoolean();
    }

    @Test
    void zombieIsCarriedOverAChasmByAParrot() throws IOException {
        // Flight on and boats off, so a parrot is the only mount allowed.
        config("TransportConfig.json", transport(true, false));
        // Clears y 0 to 3 over z 3 to 12 along x -30 to 30: a trench ten blocks wide between the
        // zombie at z 16.5 and the ground below z 3.
        host.run("fill -30 0 3 30 3 12 minecraft:air");
        EntityLiving zombie = summonZombie(16.5);

        // Arrival means standing on the ground past the trench (z below 2.5) and no longer riding;
        // if 800 ticks pass first, the message shows the zombie and its mount.
        assertTrue(tickUntil(800, () -> zombie.field_70161_v < 2.5 && zombie.field_70122_E && !zombie.func_184218_aH()),
                () -> "the zombie is over the chasm " + zombie + " " + zombie.func_184187_bx());
        // Shows the crossing used a ridden parrot and not a walk around the 61-block-long trench.
        assertTrue(parrotSeen);
    }

    @Test
    void riderGetsOffItsParrotWhereItCouldStrikeItsTarget() {
        // over the floor, away from where the flight began, 1.1 blocks across and 0.68 above the player's feet
        EntityLiving zombie = summonZombie(1.6);
        EntityTransportParrot parrot = new EntityTransportParrot(host.overworld, 0.4F);
        parrot.func_70012_b(0.5, 4, 1.6, 0, 0);
        // The flight start at z 10 lies 8.4 blocks along z from the parrot at z 1.6.
        parrot.setStartPos(0, 4, 10);
        host.overworld.func_72838_d(parrot);
        // Forced mounting puts the zombie on the parrot without the parrot picking it up.
        zombie.func_184205_a(parrot, true);

        // A single tick must be enough for the dismount.
        host.tick(1);
        assertFalse(zombie.func_184218_aH(), "within the zombie's melee reach it gets off");
    }

    @Test
    void zombieCrossesWaterInABoat() throws IOException {
        // Boats on and flight off.
        config("TransportConfig.json", transport(false, true));
        // Turns the layer at y 3 over z 3 to 14 into water, one block below the summon height, so
        // the zombie at z 13.5 starts in it.
        host.run("fill -30 3 3 30 3 14 minecraft:water");
        // a zombie in the water takes a boat
        EntityLiving zombie = summonZombie(13.5);

        // Unlike the parrot test, the zombie may still be riding at the end; only reaching the
        // ground past the water within 400 ticks is required.
        assertTrue(tickUntil(400, () -> zombie.field_70161_v < 2.5 && zombie.field_70122_E), () -> "the zombie is over the water " + zombie + " " + zombie.func_184187_bx());
        assertTrue(boatSeen);
    }

    @Test
    void abyssCheckWantsNoWalkingWayAndAFlyingOne() {
        EntityLiving zombie = summonZombie(9.5);
        // The ground is whole between z 9.5 and the player, so the check is false.
        assertFalse(CheckIfAbyss.checkIfAbyss(zombie, host.player), "open ground: walking is enough");

        // A trench three blocks wide (z 3 to 5) now lies between the zombie and the player.
        host.run("fill -30 0 3 30 3 5 minecraft:air");
        assertTrue(CheckIfAbyss.checkIfAbyss(zombie, host.player), "a chasm: only a flight crosses it");

        // the player shut in a box: neither way reaches
        host.run("fill -1 4 -1 1 6 1 minecraft:stone");
        // The middle two blocks of the 3x3x3 stone cube are hollowed out so that the player fits
        // when teleported into it.
        host.run("setblock 0 4 0 minecraft:air");
        host.run("setblock 0 5 0 minecraft:air");
        host.run("tp 0.5 4 0.5");
        // False again: the check needs a way that works by flight, not just the lack of a walking
        // one.
        assertFalse(CheckIfAbyss.checkIfAbyss(zombie, host.player), "no way at all");
    }
}
