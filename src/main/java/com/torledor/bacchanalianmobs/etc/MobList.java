/*
 * Loads a JSON file of named mob lists and answers lookups against it. Each top-level key names a
 * list object that may hold ModIDs, Entities, Lists (names of other top-level lists), a Blacklist
 * flag and feature flags. The constructor stores the parsed tree in static configData, so it must
 * run before any static lookup. It also fills six public sets with mod and entity IDs for the
 * Better Pathfinding, Async Navigator and Ladder Climbing features. isMobInList answers membership
 * queries by walking nested lists recursively with a visited set, and passForMob applies it to the
 * list named General Blacklist.
 */
package com.torledor.bacchanalianmobs.etc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig.DefaultConfigCreator;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

@SuppressWarnings("ALL")
public class MobList {
    private static final String configFileName = "MobList.json";
    private static File mobListConfigPath;
    /**
     * Shared parsed config read by every static query; it stays null if the constructor never ran
     * or the first parse failed.
     */
    private static JsonObject configData;
    private static Gson gson;

    /**
     * These feature sets are only ever added to, by loadConfig and processNestedLists, so a second
     * MobList instance adds its entries on top of the first one's.
     */
    public static final Set<String> entitiesWithCustomNavigator = new HashSet<>();
    public static final Set<String> modIDsWithCustomNavigator = new HashSet<>();

    public static final Set<String> entitiesWithAsyncNavigator = new HashSet<>();
    public static final Set<String> modIDsWithAsyncNavigator = new HashSet<>();

    public static final Set<String> entitiesWithLadderAI = new HashSet<>();
    public static final Set<String> modIDsWithLadderAI = new HashSet<>();

    /**
     * Assigns the static path and Gson instance before loading, since loadConfig and the static
     * helpers read them.
     */
    public MobList(File configDir) {
        mobListConfigPath = new File(configDir, configFileName);
        gson = new GsonBuilder().setPrettyPrinting().create();
        loadConfig();
    }

    private void loadConfig() {
        // A missing file is replaced with the bundled default before reading, so a first run still
        // has lists to parse.
        if (!mobListConfigPath.exists()) {
            DefaultConfigCreator.createDefaultConfig(configFileName, mobListConfigPath);
        }

        try (FileReader reader = new FileReader(mobListConfigPath)) {
            if (BacchanalianMobs.debug)
                System.out.println("try to parse...");
            // If parsing throws, the stack trace is printed and configData keeps its previous
            // value, which is null on a first load.
            configData = gson.fromJson(reader, JsonObject.class);
            if (BacchanalianMobs.debug)
                System.out.println("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (configData == null || configData.entrySet().isEmpty())
            return;

        // Every top-level entry is treated as a list object; a flag that is absent or false leaves
        // that feature off for the list.
        for (Map.Entry<String, JsonElement> entry : configData.entrySet()) {
            boolean ladderClimbing = false;
            boolean betterPathfinding = false;
            boolean asyncNavigator = false;
            JsonObject mobList = entry.getValue().getAsJsonObject();

            // Check if this list enables 'Better Pathfinding'
            if (mobList.has("Better Pathfinding") && mobList.get("Better Pathfinding").getAsBoolean())
                betterPathfinding = true; // this list enables better pathfinding AI

            if (mobList.has("Ladder Climbing")
                    && mobList.get("Ladder Climbing").getAsBoolean())
                ladderClimbing = true; // this list contains mobs which can climb ladders

            if (mobList.has("Async Navigator")
                    && mobList.get("Async Navigator").getAsBoolean())
                asyncNavigator = true; // this list enables the async navigator

            // ModIDs logic
            if (mobList.has("ModIDs"))
                for (JsonElement modID : mobList.get("ModIDs").getAsJsonArray()) {
                    if (betterPathfinding) {
                        modIDsWithCustomNavigator.add(modID.getAsString());
                    }
                    if (ladderClimbing) {
                        modIDsWithLadderAI.add(modID.getAsString());
                    }
                    if (asyncNavigator) {
                        modIDsWithAsyncNavigator.add(modID.getAsString());
                    }
                }

            // Entities logic
            if (mobList.has("Entities"))
                for (JsonElement mobName : mobList.get("Entities").getAsJsonArray()) {
                    if (betterPathfinding) {
                        entitiesWithCustomNavigator.add(mobName.getAsString());
                    }
                    if (ladderClimbing) {
                        entitiesWithLadderAI.add(mobName.getAsString());
                    }
                    if (asyncNavigator) {
                        entitiesWithAsyncNavigator.add(mobName.getAsString());
                    }
                }

            // Other low level lists
            if (mobList.has("Lists")) {
                // One visited set serves all sublists of this top-level list, so a list reached
                // along two nested paths is walked once.
                Set<String> processedLists = new HashSet<>();

                for (JsonElement listName : mobList.get("Lists").getAsJsonArray()) {
                    String listNameStr = listName.getAsString();
                    // Sublists inherit this list's flags rather than their own. A list A with
                    // Ladder Climbing true that names B puts B's entities into the ladder sets
                    // even if B's flag is false; B's own flags apply when the outer loop reaches B
                    // as a top-level entry.
                    processNestedLists(listNameStr, processedLists, betterPathfinding, asyncNavigator, ladderClimbing);
                }
            }
        }
    }

    /**
     * Adds one named list's mod IDs and entity IDs to the sets chosen by the flags it is given,
     * then recurses into its Lists entries that are not yet in processedLists.
     */
    private static void processNestedLists(String listName, Set<String> processedLists, boolean betterPathfinding, boolean asyncNavigator,
            boolean ladderClimbing) {
        // Add the current list to the processed set to avoid recursion
        processedLists.add(listName);

        // Get the nested list data from the main configuration by its name
        if (!configData.has(listName))
            return;
        JsonObject listContent = configData.get(listName).getAsJsonObject();

        // Get all 'ModIDs' keys and add them to the sets
        if (listContent.has("ModIDs")) {
            for (JsonElement modID : listContent.get("ModIDs").getAsJsonArray()) {
                String modIDStr = modID.getAsString();
                if (betterPathfinding) {
                    modIDsWithCustomNavigator.add(modIDStr);
                }
                if (asyncNavigator) {
                    modIDsWithAsyncNavigator.add(modIDStr);
                }
                if (ladderClimbing) {
                    modIDsWithLadderAI.add(modIDStr);
                }
            }
        }

        // Get all 'Entities' keys and add them to the sets
        if (listContent.has("Entities")) {
            for (JsonElement mobName : listContent.get("Entities").getAsJsonArray()) {
                String mobNameStr = mobName.getAsString();
                if (betterPathfinding) {
                    entitiesWithCustomNavigator.add(mobNameStr);
                }
                if (asyncNavigator) {
                    entitiesWithAsyncNavigator.add(mobNameStr);
                }
                if (ladderClimbing) {
                    entitiesWithLadderAI.add(mobNameStr);
                }
            }
        }

        // Handle enclosed sublists recursively
        if (listContent.has("Lists")) {
            for (JsonElement nestedListName : listContent.get("Lists").getAsJsonArray()) {
                String nestedListNameStr = nestedListName.getAsString();
                // Skip if this list has already been processed
                if (processedLists.contains(nestedListNameStr))
                    continue;
                // Recursively process the nested list
                processNestedLists(nestedListNameStr, processedLists, betterPathfinding, asyncNavigator, ladderClimbing);
            }
        }
    }

    /**
     * Check if the mob is in the list by some config name.
     * Also, it checks blacklist or whitelist is enabled in the list settings
     */
    public static boolean isMobInList(String mobID, String listName) {
        return isMobInList(mobID, listName, false);
    }

    public static boolean isMobInList(String mobID, String listName, boolean generalBlackList) {
        return isMobInList(mobID, listName, generalBlackList, null);
    }

    /**
     * Decides membership in this order: nested lists first, then mod IDs, then exact entity IDs,
     * stopping at the first match. It then turns the raw match into an answer with the list's
     * Blacklist flag, or returns the raw match unchanged when generalBlackList is set.
     */
    public static boolean isMobInList(String mobID, String listName, boolean generalBlackList, @Nullable Set<String> processedListsArgument) {
        JsonObject list = null;
        try {
            // Gson returns null for an absent key, so getAsJsonObject throws, and the empty catch
            // leaves list null for the check below.
            list = configData.get(listName).getAsJsonObject();
        } catch (Exception e3) {
        }
        if (list == null) {
            if (BacchanalianMobs.debug)
                System.err.println("The list with name " + listName + " does not exist. Return false.");
            Crash.crashGameIfAllowed();
            return false;
        }

        boolean blackList = false;
        // With generalBlackList set, the list's own Blacklist flag is not read, so blackList stays
        // false.
        if (!generalBlackList)
            // if this list is blacklist or whitelist
            try {
                // An absent Blacklist key throws here and is swallowed, so the list counts as a
                // whitelist.
                blackList = list.get("Blacklist").getAsBoolean();
            } catch (Exception e3) {

            }

        boolean containsByMod = false;
        boolean containsByEntity = false;
        boolean containsByList = false;

        /* -------------------------------- LOW LEVEL LISTS ------------------------------- */
        if (list.has("Lists")) {
            // 'processedListsArgument != null ? new HashSet<>(processedListsArgument) : new HashSet<>()' just copies some existing set if exist else creates a
            // new set
            Set<String> processedLists = processedListsArgument != null ? new HashSet<>(processedListsArgument) : new HashSet<>();
            // Adding this list's own name stops a sublist from recursing back into it.
            processedLists.add(listName);

            for (JsonElement nestedList : list.getAsJsonArray("Lists"))
                try {
                    String nestedListName = nestedList.getAsString();

                    if (processedLists.contains(nestedListName))
                        continue; // Skip the recursion if we have already processed this list

                    // The name is recorded before recursing, so later siblings skip it. Each
                    // recursive call gets its own copy of the set, so names marked deeper down do
                    // not reach this loop.
                    processedLists.add(nestedListName);
                    // A sublist counts as a match when the recursive call returns true, which is
                    // after that sublist's Blacklist flag is applied, so a blacklist sublist that
                    // does not name the mob also matches.
                    if (isMobInList(mobID, nestedListName, generalBlackList, processedLists)) {
                        containsByList = true;
                        break;
                    }
                } catch (Exception e2) {
                }
        }

        /* -------------------------------- CHECK MOD LIST -------------------------------- */
        if (containsByList == false)
            if (list.has("ModIDs"))
                for (JsonElement modID : list.getAsJsonArray("ModIDs")) {
                    try {
                        // The mod part is the text before the first colon: "minecraft:zombie"
                        // matches a ModIDs entry "minecraft". An ID with no colon is compared
                        // whole.
                        containsByMod = modID.getAsString().equals(mobID.split(":")[0]);
                        if (containsByMod)
                            break;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

        /* ------------------------------ CHECK ENTITY LIST ------------------------------- */
        if (containsByList == false && containsByMod == false)
            if (list.has("Entities"))
                for (JsonElement entity : list.getAsJsonArray("Entities")) {
                    try {
                        // Entity entries must equal the full ID, namespace included.
                        containsByEntity = entity.getAsString().equals(mobID);
                        if (containsByEntity)
                            break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        /* -------------------------------------------------------------------------- */
        if (containsByList == false && containsByMod == false && containsByEntity == false) {
            if (BacchanalianMobs.debug)
                System.out.println("return " + blackList);

            // A blacklist holds every mob it does not contain
            return blackList;
        } else {
            // Worked example: a list with Blacklist true and Entities ["minecraft:zombie"] returns
            // false for "minecraft:zombie" and true for "minecraft:skeleton". Under
            // generalBlackList, the same list returns true for the zombie and false for the
            // skeleton.
            if (generalBlackList) {
                return true;
            }
            if (BacchanalianMobs.debug)
                System.out.println("Contains! Black list mod is: " + blackList + ", so the result is: " + (blackList == false));
            // A blacklist returns false for the mobs it contains
            return !blackList;
        }
    }

    /**
     * Returns only the list's own Entities strings; names under Lists are not expanded.
     */
    public static List<String> getAllMobsFromList(String listName) {
        // Return all entity names from some list. If the list doesn't contain 'Entities' or 'Lists' array - return null
        List<String> listContent = new ArrayList<>();
        try {
            JsonObject list = configData.get(listName).getAsJsonObject();
            if (list == null) {
                if (BacchanalianMobs.debug)
                    System.err.println("List is null!");
                return null;
            }
            if (list.has("Entities") || list.has("Lists")) {
                // A list with Lists but no Entities makes get return null here; the resulting
                // exception is caught below and the method returns null.
                for (JsonElement element : list.get("Entities").getAsJsonArray()) {
                    listContent.add(element.getAsString());
                }
            } else
                return null;

            return listContent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getRandomMobFromList(String listName) {
        // Return a random entity name from some list. If the list doesn't contain 'Entities' array - return null
        try {
            JsonObject list = configData.get(listName).getAsJsonObject();
            if (list.has("Entities")) {
                // The index is drawn below the array size, so three entries give 0, 1 or 2. An
                // empty array makes nextInt throw, which is caught, and the method returns null.
                int i = BacchanalianMobs.random.nextInt(list.get("Entities").getAsJsonArray().size());
                return list.get("Entities").getAsJsonArray().get(i).getAsString();
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when a top-level list named General Blacklist exists and matches the mob
     * by nested list, mod or entity. Its own Blacklist flag is ignored, and a missing list yields
     * false.
     */
    public static boolean passForMob(String mobId) {
        for (Map.Entry<String, JsonElement> entry : configData.entrySet()) {
            if (entry.getKey().equals("General Blacklist")) {
                return isMobInList(mobId, entry.getKey(), true);
            }
        }
        return false;
    }

}
