/*
 * Reads a numeric rule parameter for a given entity. If SequencesHandler treats the parameter as a
 * sequence, the element it picks for that entity is used; otherwise the plain value is used. The
 * value is then scaled by the multiplier that Multipliers gives for the same rule, parameter and
 * entity.
 */
package com.torledor.bacchanalianmobs.aaalib.config.util;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.Multipliers;
import com.torledor.bacchanalianmobs.aaalib.systems.sequences.SequencesHandler;
import com.torledor.bacchanalianmobs.aaalib.util.math.IntFromFloatPlusOne;

public class GetProcessedValue {
    public static int getProcessedInt(JsonObject rule, String parameterName, EntityLivingBaseDataProvider entityData) {
        int value;

        if (SequencesHandler.isSequence(rule, parameterName)) {
            value = SequencesHandler.getSequenceElement(rule, parameterName, entityData).getAsInt();
        } else {
            // Gson's get returns null for a missing key, so the parameter must be present for
            // getAsInt to succeed.
            value = rule.get(parameterName).getAsInt();
        }

        // The int is multiplied as a double and turned back into an int by
        // IntFromFloatPlusOne.getIntFromDouble.
        value = IntFromFloatPlusOne.getIntFromDouble(value * Multipliers.getMultiplierFromJsonRule(rule, parameterName, entityData));

        return value;
    }

    public static double getProcessedDouble(JsonObject rule, String parameterName, EntityLivingBaseDataProvider entityData) {
        double value;

        if (SequencesHandler.isSequence(rule, parameterName)) {
            value = SequencesHandler.getSequenceElement(rule, parameterName, entityData).getAsDouble();
        } else {
            value = rule.get(parameterName).getAsDouble();
        }

        // Unlike getProcessedInt, the scaled result is returned without any conversion back to a
        // whole number.
        value = value * Multipliers.getMultiplierFromJsonRule(rule, parameterName, entityData);

        return value;
    }
}
