package com.torledor.bacchanalianmobs.aaalib.config.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class ArrayContains {
    /**
     * True when any element of the array is a number equal to the value; elements that are not
     * numbers never match.
     */
    public static boolean arrayContains(JsonArray array, int value) {
        for (JsonElement element : array) {
            // getAsInt truncates a fractional number, so 3.7 matches 3.
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber() && element.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }
}
