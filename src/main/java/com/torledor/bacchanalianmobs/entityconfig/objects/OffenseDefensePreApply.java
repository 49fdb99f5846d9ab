/*
 * Gathers what one offense or defense rule applies: an optional damage part (amount, mode,
 * source), a list of potion effect entries, and a set of float multipliers supplied by the caller.
 * preApplyFromConfig reads the two JSON sections, keeps defaults for any section that is null, and
 * hands everything to the constructor, which only stores the values and logs in debug mode. The
 * fields are final, but the set and list they point to are mutable.
 */
package com.torledor.bacchanalianmobs.entityconfig.objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;

import it.unimi.dsi.fastutil.floats.FloatOpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;

public class OffenseDefensePreApply {

    public final String ruleName;

    // Damage related section
    public final float damageAmount;
    public final EnumDamageMode damageMode;
    public final DamageSource damageSource;
    /**
     * Stored as given, not copied, so later changes to the caller's set show through here.
     */
    public final FloatOpenHashSet multipliers;
    public final List<EffectEntry> effects;

    public OffenseDefensePreApply(String ruleName, float damageAmount, EnumDamageMode damageMode, DamageSource damageSource, FloatOpenHashSet multipliers, List<EffectEntry> effects) {

        this.ruleName = ruleName;
        // Damage related section
        this.damageAmount = damageAmount;
        this.damageMode = damageMode;
        this.damageSource = damageSource;
        this.multipliers = multipliers;
        this.effects = effects;

        if (BacchanalianMobs.debug) {
            System.out.println(OffenseDefensePreApply.class.getSimpleName() + " with name " + this.ruleName + " successfully created!");
        }
    }

    public static OffenseDefensePreApply preApplyFromConfig(String ruleName, JsonObject damageConfig, JsonObject effectsConfig, FloatOpenHashSet multipliers, EntityPlayer player, Entity entity) {

        // Damage code

        // initialize default amount value
        float amount = Float.MIN_VALUE;
        // Without a damage section, amount stays Float.MIN_VALUE (the smallest positive float, not
        // a negative one), mode stays INVALID and source stays null.
        EnumDamageMode damageMode = EnumDamageMode.INVALID;
        DamageSource source = null;

        // Inside a damage section "amount", "mode" and "source" are all required; a missing key
        // throws before any object is built.
        if (damageConfig != null) {

            // get Amount value
            amount = damageConfig.get("amount").getAsFloat();
            // get Mode raw string
            String damageModRaw = damageConfig.get("mode").getAsString();
            // get Source
            source = new DamageSource(damageConfig.get("source").getAsString());

            // The mode is parsed only after this print, so an unknown mode string such as
            // "percent" is still logged in debug mode before fromString throws.
            if (BacchanalianMobs.debug)
                System.out.println("Damage amount is: " + amount + " // Damage mode is: " + damageModRaw + " // Damage source is: " + source);

            // get enum by the Mode-string value
            damageMode = EnumDamageMode.fromString(damageModRaw);
        }

        // Effects code

        List<EffectEntry> effectEntries = new ArrayList<>();

        if (effectsConfig != null) {

            // Entry keys are ignored; only each value's "effectID", "duration" and "level" are
            // read, and the duration is stored as given with no conversion.
            for (Map.Entry<String, JsonElement> entry : effectsConfig.entrySet()) {

                // get a PotionEffect id
                String effectID = entry.getValue().getAsJsonObject().get("effectID").getAsString();
                // get the duration of the effect
                int duration = entry.getValue().getAsJsonObject().get("duration").getAsInt();
                // get the level of the effect
                short level = entry.getValue().getAsJsonObject().get("level").getAsShort();

                byte chance;

                // An absent "chance" means 100; a present one above 100 is capped, so 120 becomes
                // 100.
                if (entry.getValue().getAsJsonObject().has("chance")) {

                    chance = entry.getValue().getAsJsonObject().get("chance").getAsByte();
                    // if var chance is > 100 we consider that its directly says that it's 100%
                    if (chance > 100) {
                        chance = 100;
                    }
                } else {
                    chance = 100;
                }

                if (BacchanalianMobs.debug)
                    System.out.println(effectID + " // " + level + " // " + duration + (chance < 100 ? (" // chance to apply " + chance) : ""));

                // if effect id is not null
                if (effectID != null) {

                    // A chance of 0 or below drops the entry, so the list only holds effects with
                    // a chance from 1 to 100.
                    if (chance > 0) {
                        EffectEntry effect = new EffectEntry(
                                effectID,
                                duration,
                                level,
                                chance
                        );

                        effectEntries.add(effect);
                    } else {
                        if (BacchanalianMobs.debug)
                            System.out.println("Chance to apply is 0 or less - unable to apply this effect");
                    }
                } else if (BacchanalianMobs.debug) {
                    System.out.println("Error! The effectID is null!");
                }
            }
        }

        // effectEntries is never null: it is empty when there is no effects section or no entry
        // passed the checks above.
        return new OffenseDefensePreApply(ruleName, amount, damageMode, source, multipliers, effectEntries);
    }
}
