package com.torledor.bacchanalianmobs.raid.config.object.modifiers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.potion.GetMaxValue;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobEffect;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ModifierBase;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.OverrideMode;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;
import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.ScaleValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Raid spawn modifier that holds one effect rule per effect ID, built from the "Effect list"
 * object.
 */
public class SpawnModEffects extends ModifierBase implements SaveToNBT {
    public static final String RAID_CONFIG_EFFECTS = "BacchanalianMobs_Raid_Config_Effects";

    public List<CustomMobEffect> effectsRules = new ArrayList<>();

    /**
     * Processing effects data from JSON to CustomMobEffect objects.
     * @param effectsConfig JSON object with mod data.
     * @param world World - used to process both fixed and scalable values.
     */
    public SpawnModEffects(JsonObject effectsConfig, World world) {
        // "Effect list" must be a JSON object; its keys are only labels, and the effect is
        // identified by each entry's "EffectID".
        super(effectsConfig.get("Override mode").getAsString());

        //  process ALL EFFECTS
        for (Map.Entry<String, JsonElement> entry : effectsConfig.get("Effect list").getAsJsonObject().entrySet()) {
            if (BacchanalianMobs.debug) System.out.println("This entry is: " + entry.toString());

            String effectID = entry.getValue().getAsJsonObject().get("EffectID").getAsString();

            //  Only the first rule for each effect is kept; later duplicates are skipped.
            boolean pass = false;
            // Linear scan of the rules kept so far, so the cost grows with the square of the list
            // size; the loop does not break early, but any match sets pass.
            for (CustomMobEffect effect: this.effectsRules) {
                if (effect.effectID.equals(effectID)) {
                    if (BacchanalianMobs.debug) {
                        System.out.println("A rule for this effect (" + effect.effectID + ") already exists in the list. The duplicate entry will be skipped.");
                    }
                    pass = true;
                }
            }
            if (pass) continue;

            //  checking if a potion's duration should be infinite:
            boolean infinite = false;

            // "Infinite" is optional; when absent or false the duration comes from "Duration" or
            // the default.
            if ( (entry.getValue().getAsJsonObject().has("Infinite"))
                    && entry.getValue().getAsJsonObject().get("Infinite").getAsBoolean() ) {
                infinite = true;
            }

            //  getting an effect's duration
            //  if the potion's duration is infinite, the max potion duration will be used:
            int duration;
            if (infinite) {
                duration = GetMaxValue.getMaxPotionDuration();
            }
            else {
                // Default duration of 60 when "Duration" is absent.
                duration = 60;
                if (entry.getValue().getAsJsonObject().has("Duration")) {
                    // Duration and level may be fixed or scaled by the world's phase; the result
                    // is truncated to int.
                    duration = (int) ScaleValue.processAmountByPhaseSRP(
                            entry.getValue().getAsJsonObject().get("Duration"), world);
                }
            }

            //  getting an effect's level
            short level = 0;
            if (entry.getValue().getAsJsonObject().has("Level")) {
                // The scaled level is truncated to int and then narrowed to short, so values above
                // 32767 wrap around.
                level = (short) ((int) ScaleValue.processAmountByPhaseSRP(
                        entry.getValue().getAsJsonObject().get("Level"), world));
            }

            //  particles:
            boolean particles = true;
            if (entry.getValue().getAsJsonObject().has("Particles")) {
                particles = entry.getValue().getAsJsonObject().get("Particles").getAsBoolean();
            }

            //  create new effects data object and put it into the list
            CustomMobEffect effectsRule = new CustomMobEffect(effectID, level, duration, particles);
            this.effectsRules.add(effectsRule);
        }
    }

    /**
     * Rules are written under keys n1, n2, ... in list order, so the first rule is "n1" and the
     * third "n3"; the numbering keeps list order readable from NBT.
     */
    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74774_a("OverrideMode", OverrideMode.enumToByte(this.overrideMode));
        NBTTagCompound rules = new NBTTagCompound();
        String defaultEffectsRuleName = "n";
        int index = 0;
        for (CustomMobEffect rule : this.effectsRules) {
            index += 1;
            rules.func_74782_a(defaultEffectsRuleName + index, rule.toNBT());
        }
        tag.func_74782_a("Rules", rules);
        return tag;
    }
}
