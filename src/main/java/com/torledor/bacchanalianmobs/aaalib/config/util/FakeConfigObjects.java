/*
 * Supplies placeholder JSON objects: a rule holding only the "Last rule EMPTY" flag set to true,
 * and an empty object.
 */
package com.torledor.bacchanalianmobs.aaalib.config.util;

import com.google.gson.JsonObject;

import javax.annotation.Nonnull;

public class FakeConfigObjects {
    public static final String LAST_RULE = "Last rule";
    public static final String LAST_RULE_EMPTY = "Last rule EMPTY";

    @Nonnull
    public static JsonObject makeFakeLastRule() {
        // A new object is built on each call, so a caller that changes it does not affect other
        // callers.
        JsonObject fakeLastRule = new JsonObject();
        fakeLastRule.addProperty(LAST_RULE_EMPTY, true);

        return fakeLastRule;
    }

    @SuppressWarnings("unused")
    public static JsonObject emptyJsonObject() {
        return new JsonObject();
    }
}
