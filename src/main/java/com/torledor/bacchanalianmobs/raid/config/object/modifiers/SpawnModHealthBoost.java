/*
 * Holds a health multiplier and an override mode passed in directly rather than read from JSON,
 * and writes both to NBT.
 */
package com.torledor.bacchanalianmobs.raid.config.object.modifiers;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import net.minecraft.nbt.NBTTagCompound;

public class SpawnModHealthBoost extends ModifierBase implements SaveToNBT {
    public static final String RAID_CONFIG_HEALTH_BOOST = "BacchanalianMobs_Raid_Config_HealthBoost";

    public double healthMult;

    public SpawnModHealthBoost(String overrideModeString, double healthMult) {
        super(overrideModeString);
        // A multiplier of zero is still accepted and stored unchanged; the only effect is a
        // message when debug mode is on.
        if (healthMult == 0 && BacchanalianMobs.debug) {
            System.out.println("No modified health multiplier for this SpawnModHealthBoost.");
        }
        this.healthMult = healthMult;
    }

    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74774_a("OverrideMode", OverrideMode.enumToByte(this.overrideMode));
        // Saved as a double under "ModifiedHealthMult", so the multiplier keeps its full
        // precision.
        tag.func_74780_a("ModifiedHealthMult", this.healthMult);
        return tag;
    }
}
