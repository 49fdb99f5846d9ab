/*
 * Keeps the features config object as given and writes it to NBT as one JSON string, together with
 * the override mode byte.
 */
package com.torledor.bacchanalianmobs.raid.config.object.modifiers;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import net.minecraft.nbt.NBTTagCompound;

public class SpawnModFeatures extends ModifierBase implements SaveToNBT {
    public static final String RAID_CONFIG_FEATURES = "BacchanalianMobs_Raid_Config_Features";

    public JsonObject allFeatures;

    public SpawnModFeatures(JsonObject featuresConfig) {
        super(featuresConfig.get("Override mode").getAsString());
        // The object is kept whole, including its "Override mode" entry, so that key also appears
        // in the saved string.
        this.allFeatures = featuresConfig;
    }

    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74774_a("OverrideMode", OverrideMode.enumToByte(this.overrideMode));
        // toString yields compact JSON text that a reader can parse back into an object.
        tag.func_74778_a("AllFeaturesJsonString", this.allFeatures.toString());
        return tag;
    }
}
