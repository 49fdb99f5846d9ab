/*
 * Checks how MobList resolves named lists from MobList.json. Lists can name entities, mod IDs and
 * other lists. A blacklist list holds every mob except its members. List flags put their members
 * into navigator and ladder sets. The config is loaded once from a temporary folder before all
 * tests, and the profile list is loaded again after them.
 */
package com.torledor.bacchanalianmobs.etc;

import static org.junit.jupiter.api.Assertions.*;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.TestHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MobListTest {
    /**
     * Walkers and Crawlers name each other, a cycle the lookups must end on. Undead reaches both
     * through Walkers and carries two flags.
     */
    private static final String CONFIG = "{\n"
            + "  \"General Blacklist\": {\"Blacklist\": true, \"Lists\": [\"Banned\"]},\n"
            + "  \"Banned\": {\"ModIDs\": [\"badmod\"]},\n"
            + "  \"Walkers\": {\"Entities\": [\"testmod:walker\"], \"Lists\": [\"Crawlers\"]},\n"
            + "  \"Crawlers\": {\"ModIDs\": [\"crawlmod\"], \"Lists\": [\"Walkers\"]},\n"
            + "  \"Undead\": {\"Lists\": [\"Walkers\"], \"Better Pathfinding\": true, \"Ladder Climbing\": true},\n"
            + "  \"All but walkers\": {\"Blacklist\": true, \"Lists\": [\"Walkers\"]}\n"
            + "}";

    @BeforeAll
    static void load() throws Exception {
        TestHost.get();
        File dir = Files.createTempDirectory("moblist").toFile();
        Files.write(new File(dir, "MobList.json").toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        new MobList(dir);
    }

    @AfterAll
    static void restore() {
        // The entries the test config put into the shared static sets are removed by hand before
        // the profile list is loaded again.
        MobList.entitiesWithCustomNavigator.remove("testmod:walker");
        MobList.modIDsWithCustomNavigator.remove("crawlmod");
        MobList.entitiesWithLadderAI.remove("testmod:walker");
        MobList.modIDsWithLadderAI.remove("crawlmod");
        new MobList(BacchanalianMobs.configDir);
    }

    @Test
    void nestedListsAndModIdsMatchAndCyclesEnd() {
        assertTrue(MobList.isMobInList("testmod:walker", "Undead"));
        // crawlmod:anything reaches Undead by its mod ID, through Walkers and then Crawlers.
        assertTrue(MobList.isMobInList("crawlmod:anything", "Undead"));
        // The walker reaches Crawlers through Walkers, and the lookup still returns despite the
        // cycle back.
        assertTrue(MobList.isMobInList("testmod:walker", "Crawlers"));
        assertFalse(MobList.isMobInList("testmod:runner", "Undead"));
        // An unknown list name gives false.
        assertFalse(MobList.isMobInList("testmod:walker", "No such list"));
    }

    @Test
    void listFlagsReachTheMembersOfNestedLists() {
        assertTrue(MobList.entitiesWithCustomNavigator.contains("testmod:walker"));
        assertTrue(MobList.modIDsWithCustomNavigator.contains("crawlmod"));
        assertTrue(MobList.modIDsWithLadderAI.contains("crawlmod"));
        // Neither flag in Undead is for the async navigator, so crawlmod is not in that set.
        assertFalse(MobList.modIDsWithAsyncNavigator.contains("crawlmod"));
    }

    @Test
    void blacklistHoldsEveryMobButTheOnesItNames() {
        assertFalse(MobList.isMobInList("testmod:walker", "All but walkers"));
        // Crawlers' mod is inside Walkers as well, so it is excluded too.
        assertFalse(MobList.isMobInList("crawlmod:anything", "All but walkers"));
        // A mob that is in no list is held by the blacklist.
        assertTrue(MobList.isMobInList("minecraft:zombie", "All but walkers"));
    }

    @Test
    void generalBlacklistPassesItsMembersAndIgnoresItsFlag() {
        // Members of the General Blacklist pass here even though its Blacklist flag is true, and a
        // mob outside it does not.
        assertTrue(MobList.passForMob("badmod:thing"));
        assertFalse(MobList.passForMob("minecraft:zombie"));
    }
}
