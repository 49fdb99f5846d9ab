/*
 * Reads a float from a JSON element that is either a single number or an array indexed by phase.
 * Any other shape throws JsonParseException.
 */
package com.torledor.bacchanalianmobs.aaalib.config.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.torledor.bacchanalianmobs.BMobsConstants;

public class ProcessElementOrArray {
    public static float processFloatOrFloatArray(JsonElement floatOrFloatArray, byte index) {
        if (floatOrFloatArray.isJsonArray()) {
            JsonArray array = floatOrFloatArray.getAsJsonArray();
            // The array must be shorter than SRP_ALL_PHASES_COUNT, so an array whose size equals
            // that count is also rejected.
            if (array.size() >= BMobsConstants.SRP_ALL_PHASES_COUNT) {throw new JsonParseException("Json array " + array + " length is more than " + BMobsConstants.SRP_ALL_PHASES_COUNT);}

            // The index is used with no offset, so index 0 reads the first element.
            if (index >= array.size()) {throw new JsonParseException("Json array " + array + " has no element at index " + index);}
            JsonElement elementAtIndex = array.get(index);
            if (elementAtIndex.isJsonPrimitive()) {return elementAtIndex.getAsFloat();}
            throw new JsonParseException("Array element " + elementAtIndex + " at index " + index + " is not a " + JsonPrimitive.class.getSimpleName());
        } else {
            // A single primitive is returned whatever the index is.
            if (floatOrFloatArray.isJsonPrimitive()) {return floatOrFloatArray.getAsFloat();}
        }
        throw new JsonParseException("Json element " + floatOrFloatArray + " is not a float or an array of float");
    }
}
