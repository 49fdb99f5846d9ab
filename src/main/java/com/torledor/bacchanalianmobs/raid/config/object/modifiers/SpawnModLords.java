/*
 * Keeps the lords config object as given and reads its values only when toNBT runs, turning them
 * into NBT booleans, strings, two enum bytes and two numbered lists of ability names. Only
 * "Override mode" is read in the constructor. Because every other value is read later, a missing
 * or wrongly typed key shows up as an exception from toNBT rather than at construction. Calling
 * toNBT twice on an unchanged object gives the same tag.
 */
package com.torledor.bacchanalianmobs.raid.config.object.modifiers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordLevelMode;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordSpawnType;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import net.minecraft.nbt.NBTTagCompound;

public class SpawnModLords extends ModifierBase implements SaveToNBT {
    public static final String RAID_CONFIG_LORD = "BacchanalianMobs_Raid_Config_Lord";

    public JsonObject lordsConfig;

    /**
     * Saves config values as just reference a whole JSON object as is.
     * The values are read from it when converting to NBT.
     */
    public SpawnModLords(JsonObject lordsConfig) {
        super(lordsConfig.get("Override mode").getAsString());

        // The reference is stored as is; nothing is parsed or checked here.
        this.lordsConfig = lordsConfig;
    }

    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74774_a("OverrideMode", OverrideMode.enumToByte(this.overrideMode));

        tag.func_74757_a("DynamicConpression", this.lordsConfig.get("Dynamic Conpression").getAsBoolean());
        tag.func_74778_a("DynamicCompressionRule", this.lordsConfig.get("Dynamic Compression rule").getAsString());

        // The spawn type text goes through LordSpawnType.fromJson and is then stored as its byte
        // form, so the tag holds an enum code instead of the text.
        tag.func_74774_a("SpawnType",
                LordSpawnType.enumToByte(
                        LordSpawnType.fromJson(this.lordsConfig.get("Spawn type").getAsString())
                )
        );
        // The level mode follows the same text-to-enum-to-byte path through LordLevelMode.
        tag.func_74774_a("LevelSelectionMode",
                LordLevelMode.enumToByte(
                        LordLevelMode.fromJson(this.lordsConfig.get("Level mode").getAsString())
                )
        );

        tag.func_74778_a("SpawnRule", this.lordsConfig.get("Spawn Rule").getAsString());
        tag.func_74778_a("LevelRule", this.lordsConfig.get("Level Rule").getAsString());

        tag.func_74757_a("ForcedAbilitiesOutOfLimit",
                this.lordsConfig.get("Forced abilities exceeds limit for lord level").getAsBoolean());
        tag.func_74757_a("HideForcedAbilities",
                this.lordsConfig.get("Forced abilities are hidden from lord's HUD").getAsBoolean());

        // Each ability list is written as a compound keyed n1, n2, and so on in array order; for
        // example ["a", "b"] becomes n1 = a and n2 = b, and an empty array gives an empty
        // compound.
        String prefix = "n";
        int counter = 1;

        NBTTagCompound forcedAbilities = new NBTTagCompound();

        for (JsonElement entry: this.lordsConfig.get("Forced abilities").getAsJsonArray()) {
            String abilityName = entry.getAsString();

            forcedAbilities.func_74778_a(prefix + counter, abilityName);
            counter +=1;
        }
        tag.func_74782_a("ForcedAbilitiesList", forcedAbilities);

        // Resetting the counter makes the banned list start again at n1 instead of continuing from
        // where the forced list stopped.
        counter = 1;
        NBTTagCompound bannedAbilities = new NBTTagCompound();
        for (JsonElement entry: this.lordsConfig.get("Banned abilities").getAsJsonArray()) {
            String abilityName = entry.getAsString();

            bannedAbilities.func_74778_a(prefix + counter, abilityName);
            counter +=1;
        }
        tag.func_74782_a("BannedAbilitiesList", bannedAbilities);
        counter = 1;

        // Unlike the keys above, these two are optional and default to false when absent.
        boolean hideLordData = false;
        if (this.lordsConfig.has("Hide Lord data")) {
            hideLordData = this.lordsConfig.get("Hide Lord data").getAsBoolean();
        }
        tag.func_74757_a("BacchanalianMobs_LORD_HideForClients", hideLordData);

        boolean showParticlesWhenHidden = false;
        if (this.lordsConfig.has("Show particles when Lord data hidden")) {
            showParticlesWhenHidden = this.lordsConfig.get("Show particles when Lord data hidden").getAsBoolean();
        }
        tag.func_74757_a("BacchanalianMobs_LORD_OnlyParticles", showParticlesWhenHidden);
        return tag;
    }
}
