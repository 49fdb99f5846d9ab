/*
 * Reads whether pillaring is on and which block it uses, along with the override mode, and writes
 * these to NBT under "PillaringEnabled" and "PillaringBlock".
 */
package com.torledor.bacchanalianmobs.raid.config.object.modifiers;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import net.minecraft.nbt.NBTTagCompound;

public class SpawnModPillaring extends ModifierBase implements SaveToNBT {
    public static final String RAID_CONFIG_PILLARING = "BacchanalianMobs_Raid_Config_Pillaring";

    public final boolean enabled;
    public final String pillaringBlock;

    public SpawnModPillaring(JsonObject config) {
        super(config.get("Override mode").getAsString());

        // "Pillaring" and "Pillaring block" are both required; if either is missing the
        // constructor throws.
        this.enabled = config.get("Pillaring").getAsBoolean();
        this.pillaringBlock = config.get("Pillaring block").getAsString();
    }

    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound pillaringTag = new NBTTagCompound();
        pillaringTag.func_74774_a("OverrideMode", OverrideMode.enumToByte(this.overrideMode));

        pillaringTag.func_74757_a("PillaringEnabled", this.enabled);
        // The block is stored exactly as the config string, with no check here that it names a
        // real block.
        pillaringTag.func_74778_a("PillaringBlock", this.pillaringBlock);

        return pillaringTag;
    }


}
