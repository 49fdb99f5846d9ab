package com.torledor.bacchanalianmobs.aaalib.config.util;

import com.google.gson.JsonElement;
import com.torledor.bacchanalianmobs.BacchanalianMobs;

public class ProcessArray {
    /**
     * A primitive is returned as an int whatever the index. For an array, the index must be at
     * most size minus three. Any other element type gives 0.
     */
    public static int getNumberByIndexOrAsIs(JsonElement number, byte index) {
        if (number.isJsonPrimitive()) {         // Just getting the value if it's an integer
            return number.getAsInt();
        } else if (number.isJsonArray()) {      // Getting an element of array if it's an integer
            // The index is an evolution phase, and phases start at -2, so phase -2 reads the first element.
            return number.getAsJsonArray().get(index+2).getAsInt();
        }
        if (BacchanalianMobs.debug) {
            System.out.println("Error! Unable to parse " + number + "as integer or as integers JsonArray.");
        }
        return 0;
    }
}
