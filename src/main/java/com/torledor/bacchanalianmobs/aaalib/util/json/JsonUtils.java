/*
 * Reads optional values from a Gson JsonObject. A missing key yields false for booleans and 0.0f
 * for floats.
 */
package com.torledor.bacchanalianmobs.aaalib.util.json;

import com.google.gson.JsonObject;

public class JsonUtils {
    public static boolean jsonBooleanGetOrDefault(JsonObject json, String name) {
        if(json.has(name)) {
            return json.get(name).getAsBoolean();
        }else {
            return false;
        }
    }
    public static float jsonFloatGetOrDefault(JsonObject json, String name) {
        if(json.has(name)) {
            return json.get(name).getAsFloat();
        }else {
            return 0.0f;
        }
    }
}
