/*
 * Decides whether a parsed JSON config counts as empty. Each required section must exist, be a
 * JSON object and have at least one entry, otherwise the config is empty. After that, the
 * top-level values are scanned, and the result is true only when none of them has entries. A null
 * config is always empty.
 */
package com.torledor.bacchanalianmobs.aaalib.config.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EmptyConfigChecker {

    /**
     * Uses NORMAL, so only the Rules section is required.
     */
    public static boolean isEmptyConfig(JsonObject config) {
        return isEmptyConfig(config, EnumConfigType.NORMAL);
    }

    public static boolean isEmptyConfig(JsonObject config, EnumConfigType configType) {
        if (config == null) {
            return true;
        }

        List<String> sections = new ArrayList<>();
        sections.addAll(Arrays.asList(new String[]{"Rules"}));

        // EQUIPMENT adds two more required sections, while DEFAULT and NORMAL require only Rules.
        if (configType == EnumConfigType.EQUIPMENT) {
            sections.addAll(Arrays.asList(new String[]{"Appointments", "Item Groups"}));
        }

        // Example: {"Rules": {}} passes the first two checks but has no entries, so the result is
        // true.
        for (String sectionName : sections) {
            if (!config.has(sectionName)) {
                return true;
            }

            if (!config.get(sectionName).isJsonObject()) {
                return true;
            }

            if (config.get(sectionName).getAsJsonObject().entrySet().isEmpty()) {
                return true;
            }
        }

        // If all the observed entries are empty:
        boolean multipleEmptyRules = true;
        // Stops at the first top-level value whose object has entries, which makes the result
        // false.
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            if (!entry.getValue().getAsJsonObject().entrySet().isEmpty()) {
                multipleEmptyRules = false;
                break;
            }
        }
        if (multipleEmptyRules) {
            return true;
        }

        return false;
    }
}
