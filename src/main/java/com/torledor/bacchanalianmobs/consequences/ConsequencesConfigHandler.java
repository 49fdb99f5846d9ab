package com.torledor.bacchanalianmobs.consequences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;

import java.io.File;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

/**
 * Loads consequences.json and selects rules from its Defense and Offense sections.
 */
public class ConsequencesConfigHandler extends PurpleConfigHandler {

    /**
     * Stays null until setInstance runs. getRule dereferences it with no check.
     */
    private static ConsequencesConfigHandler HANDLER = null;

    public static final String fileName = "consequences.json";

    /**
     * Keys read inside each damage or effect entry. Renaming them breaks existing config files.
     */
    public static final String
            DAMAGE_AMOUNT = "Amount",
            DAMAGE_SOURCE = "Source",
            EFFECT_ID = "Effect",
            EFFECT_LEVEL = "Level",
            EFFECT_DURATION = "Duration",
            EFFECT_PARTICLES = "Show particles?";


    public ConsequencesConfigHandler(File configDir) {
        super(configDir, fileName);
    }

    public static void setInstance(File configDir) {
        setInstance(new ConsequencesConfigHandler(configDir));
    }

    public static void setInstance(ConsequencesConfigHandler handler) {
        HANDLER = handler;
    }

    @Nullable
    public static JsonObject getRule(EnumConsequenceType type, Set<String> processedRules, EntityLivingBase entity) {
        // Iterates in section order and returns the first rule not yet processed that applies to
        // the entity.
        for (Map.Entry<String, JsonElement> ruleEntry : HANDLER.getRulesFromSection(type))
        {
            // Check if the key (rule name) has already been processed
            if (processedRules.contains(ruleEntry.getKey())) continue;

            JsonObject rule = ruleEntry.getValue().getAsJsonObject();

            // Check if rule applies to mob
            if (!HANDLER.ruleAppliesToMob(rule, entity)) continue;

            // If rule is valid, process it and return
            return HANDLER.processRule(rule, ruleEntry.getKey(), processedRules, type.getActualName());
        }

        // Reached when the section is empty or no rule left applies.
        return HANDLER.returnEmptyConfigError();
    }

    public static String getDefaultDamageSourceType() {
        // Type name of a vanilla damage source, used when an entry has no Source.
        return DamageSource.field_76376_m.func_76355_l();
    }

}
