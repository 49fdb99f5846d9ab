package com.torledor.bacchanalianmobs.entityconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.config.util.FakeConfigObjects;
import com.torledor.bacchanalianmobs.aaalib.config.util.JsonCleaner;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLiving;

/**
 * Reads Scaling_Props.json: "Rules" holds rules of a "Mob list", optional "Conditions", and the
 * health factors "Simple scale" and "Health". The data is also kept static, so the last constructed
 * instance's file is the one every caller reads.
 */
public class ScalingPropsConfig extends PurpleConfigHandler {
    /**
     * Reassigned by each constructor, so every instance reads the latest file.
     */
    public static JsonObject configData;

    public ScalingPropsConfig(File configDir) {
        super(configDir, "Scaling_Props.json");
        configData = getConfigData();
    }

    /**
     * Returns the first rule in file order that is not in processedRules and matches the mob,
     * without its "Mob list" and "Conditions" and with its "Rule name". When none is left, a
     * "Last rule EMPTY" object is returned, never null.
     */
    public JsonObject getRuleForMob(String mobId, EntityLiving entity, List<String> processedRules) {
        // Gson keeps the file's key order, so an earlier rule wins over a later one that also
        // matches.
        for (Map.Entry<String, JsonElement> entry : configData.getAsJsonObject("Rules").entrySet()) {
            if (processedRules.contains(entry.getKey())) continue;
            // processedRules is checked first, so a rule already returned is skipped before its
            // conditions are evaluated.
            if (!ruleAppliesToMob(entry.getValue().getAsJsonObject(), EntityLivingBaseDataProvider.getProvider(entity), null, mobId, null)) continue;

            return JsonCleaner.cleanJsonObject(entry);
        }

        return FakeConfigObjects.makeFakeLastRule();
    }
}
