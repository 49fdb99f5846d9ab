/*
 * Builds a flattened copy of one named rule. Every property is kept except comment, "Mob list" and
 * "Conditions", and the entry's key is stored under "Rule name".
 */
package com.torledor.bacchanalianmobs.aaalib.config.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JsonCleaner {
    public final static String RULE_NAME_ELEMENT_NAME = "Rule name";
    public final static String COMMENT_ELEMENT_NAME = "comment";

    /**
     * Keys that cleanJsonObject drops; matching is exact and case-sensitive.
     */
    private final static Set<String> BLACK_LISTED_ELEMENTS = new HashSet<>(Arrays.asList(
            COMMENT_ELEMENT_NAME,
            "Mob list",
            "Conditions"
    ));

    /**
     * The entry's value must be a JSON object, or getAsJsonObject throws.
     */
    public static JsonObject cleanJsonObject(Map.Entry<String, JsonElement> entry) {
        JsonObject cleanedObject = new JsonObject();

        // Adding all the elements that are not black-listed:
        for (Map.Entry<String, JsonElement> elementEntry : entry.getValue().getAsJsonObject().entrySet()) {
            if (BLACK_LISTED_ELEMENTS.contains(elementEntry.getKey())) {
                continue;
            }
            cleanedObject.add(elementEntry.getKey(), elementEntry.getValue());
        }

        // This will allow us to always know a name of the rule:
        cleanedObject.addProperty(RULE_NAME_ELEMENT_NAME, entry.getKey());

        return cleanedObject;
    }

}
