/*
 * Reads mob feature rules from FeaturesConfig.json through PurpleConfigHandler and turns them into
 * CustomMobFeatures, then gives a mob the AI tasks and entity-data flags of those features. The
 * two-argument processFeatures takes the first rule that matches the mob and hands it to the
 * three-argument overload, which the raid code can also call directly with its "Features" object.
 * applyFeaturesToMob is called afterwards with the result. The static lookup reads the config
 * through the last instance constructed, so a handler must be constructed before any lookup.
 */
package com.torledor.bacchanalianmobs.features;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobFeatures;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomContusion;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomEnderSwap;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomJumpOverPit;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomLongLeap;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomRiding;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomShortLeap;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomTempWebBehind;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomThrowWeb;
import com.torledor.bacchanalianmobs.features.general.avoidexplosions.MobsInArea;
import com.torledor.bacchanalianmobs.features.general.jumpoverpit.JumpOverPitAI;
import com.torledor.bacchanalianmobs.features.general.longleap.LongLeapAI;
import com.torledor.bacchanalianmobs.features.general.shortleap.ShortLeapAI;
import com.torledor.bacchanalianmobs.features.spider.web.etc.WebAI;
import com.torledor.bacchanalianmobs.reaching.main.AdvancedTargetReachingMain;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

/**
 * Reads the features config (FeaturesConfig.json) and the raid features JSON into
 * {@link CustomMobFeatures}, and gives a mob the behaviour of its features.
 * A missing feature key leaves that feature disabled. The last constructed handler is the one
 * processFeatures reads.
 */
public class FeaturesSpawnHandler extends PurpleConfigHandler {

    /**
     * Set by the constructor; the static processFeatures reads the config data, rule matching and
     * debug flag through it.
     */
    private static FeaturesSpawnHandler handler;

    /**
     * Entity-data flag read by {@link com.torledor.bacchanalianmobs.features.creeper.CreeperFireCrater}.
     */
    public static final String FIRE_CRATER_TAG = "BacchanalianMobs_FireCraterEnabled";

    public FeaturesSpawnHandler(File configDir) {
        super(configDir, "FeaturesConfig.json");
        handler = this;
    }

    /**
     * Features of the first rule whose "Mob list" holds the mob and whose "Conditions" (optional)
     * pass; null when no rule matches.
     */
    @Nullable
    public static CustomMobFeatures processFeatures(EntityLiving livingEntity, String entityID) {
        // Gson's JsonObject keeps keys in file order, so rules are tried top to bottom.
        for (Map.Entry<String, JsonElement> entry : handler.getConfigData().entrySet()) {
            // The "comment" entry is text, not a rule object, and getAsJsonObject would throw on
            // it.
            if (entry.getKey().equals("comment")) continue;

            JsonObject rule = entry.getValue().getAsJsonObject();
            // Matching goes through the mob's data provider, which checks the rule's "Mob list"
            // and optional "Conditions".
            if (!handler.ruleAppliesToMob(rule, EntityLivingBaseDataProvider.getProvider(livingEntity), null, entityID, null)) continue;

            if (handler.debug()) System.out.println("Features rule '" + entry.getKey() + "' matches " + entityID);
            // Later rules are not read, even if they would also match.
            return processFeatures(livingEntity, entityID, rule);
        }
        return null;
    }

    /**
     * Parses one features object: a rule of the features config or the raid "Features" modifier.
     */
    public static CustomMobFeatures processFeatures(EntityLiving livingEntity, String entityID, JsonObject json) {
        // Each feature object that is present must hold every key read without a has check; for a
        // missing key get returns null and the call throws.
        CustomJumpOverPit jumpOverPit = null;
        if (json.has("JumpOverPit")) {
            JsonObject o = json.getAsJsonObject("JumpOverPit");
            CustomLongLeap leapConfig = readLongLeap(o.getAsJsonObject("LongLeap"));
            boolean fallSafetyCheck = o.get("FallSafetyCheckEnabled").getAsBoolean();
            // Path shortening is used only when both keys are given; otherwise the two-argument
            // constructor applies.
            if (o.has("PathShorteningEnabled") && o.has("PathLengthThreshold")) {
                jumpOverPit = new CustomJumpOverPit(leapConfig, fallSafetyCheck,
                        o.get("PathShorteningEnabled").getAsBoolean(), o.get("PathLengthThreshold").getAsInt());
            } else {
                jumpOverPit = new CustomJumpOverPit(leapConfig, fallSafetyCheck);
            }
        }

        CustomContusion contusion = null;
        if (json.has("Contusion")) {
            JsonObject o = json.getAsJsonObject("Contusion");
            // MaxDistance is read as a byte, so it must lie within -128 to 127.
            contusion = new CustomContusion(o.get("MaxDistance").getAsByte(), o.get("MaxDuration").getAsInt(),
                    o.get("DurationMultiplier").getAsFloat());
        }

        CustomShortLeap shortLeap = null;
        if (json.has("ShortLeap")) {
            JsonObject o = json.getAsJsonObject("ShortLeap");
            // ChancePerSecond is a percentage: ShortLeapAI compares it with nextInt(100), so 25
            // gives a 25 in 100 chance on each roll.
            shortLeap = new CustomShortLeap(o.get("MinimumInterval").getAsShort(), o.get("MaximumInterval").getAsShort(),
                    o.get("ChancePerSecond").getAsByte(), o.get("MinimumDistanceToTarget").getAsDouble(),
                    o.get("LeapDistance").getAsDouble());
        }

        // A standalone LongLeap uses the same keys as the one nested in JumpOverPit.
        CustomLongLeap longLeap = json.has("LongLeap") ? readLongLeap(json.getAsJsonObject("LongLeap")) : null;

        CustomRiding riding = null;
        if (json.has("Riding")) {
            JsonObject o = json.getAsJsonObject("Riding");
            riding = new CustomRiding(o.get("HorseType").getAsString(), o.get("ChanceBasic").getAsByte(),
                    o.get("ChanceMultiplied").getAsByte());
        }

        CustomThrowWeb throwWeb = null;
        if (json.has("ThrowWeb")) {
            JsonObject o = json.getAsJsonObject("ThrowWeb");
            // Chance is a percentage rolled once per second by WebAI. MaxDistanceToThrow is in
            // blocks and is compared squared with the squared distance to the target.
            throwWeb = new CustomThrowWeb(o.get("Chance").getAsByte(), o.get("MaxDistanceToThrow").getAsShort(),
                    o.get("Velocity").getAsFloat(), o.get("Inaccuracy").getAsFloat());
        }

        CustomTempWebBehind tempWebBehind = null;
        if (json.has("TempWebBehind")) {
            JsonObject o = json.getAsJsonObject("TempWebBehind");
            // LifeSpan is passed on unchanged to AddTempWeb.placeTempWeb when a web is placed.
            tempWebBehind = new CustomTempWebBehind(o.get("WebSearchRadius").getAsShort(), o.get("LifeSpan").getAsInt());
        }

        CustomEnderSwap enderSwap = null;
        if (json.has("EnderSwap")) {
            JsonObject o = json.getAsJsonObject("EnderSwap");
            List<PotionEffect> effects = new ArrayList<>();
            if (o.has("Effect list")) {
                for (Map.Entry<String, JsonElement> effectEntry : o.getAsJsonObject("Effect list").entrySet()) {
                    JsonObject effect = effectEntry.getValue().getAsJsonObject();
                    // The effect is looked up by its registry name string.
                    Potion potion = Potion.func_180142_b(effect.get("EffectID").getAsString());
                    // Effects with an unknown potion ID are skipped.
                    if (potion == null) continue;
                    // Duration defaults to 60 ticks (3 seconds), and Level is the amplifier, so
                    // the default 0 means level I.
                    effects.add(new PotionEffect(potion, effect.has("Duration") ? effect.get("Duration").getAsInt() : 60,
                            effect.has("Level") ? effect.get("Level").getAsInt() : 0));
                }
            }
            // An empty or missing "Effect list" yields an empty list, not null.
            enderSwap = new CustomEnderSwap(o.get("MinDistance").getAsShort(), o.get("MaxDistance").getAsShort(),
                    o.get("Cooldown").getAsInt(), o.get("PlaySound").getAsBoolean(), effects);
        }

        // Absent keys give false or 0, so a rule holding only "AvoidExplosions": true leaves every
        // other feature null or disabled.
        return new CustomMobFeatures(
                jumpOverPit,
                getBoolean(json, "AvoidExplosions"),
                contusion,
                shortLeap,
                longLeap,
                riding,
                throwWeb,
                getBoolean(json, "WebOnAttack_Attacker"),
                getBoolean(json, "WebOnAttack_Victim"),
                tempWebBehind,
                json.has("ChargeCreeperChance") ? json.get("ChargeCreeperChance").getAsByte() : 0,
                json.has("Breach_MaxDistanceToTarget") ? json.get("Breach_MaxDistanceToTarget").getAsByte() : 0,
                getBoolean(json, "FireCrater"),
                enderSwap);
    }

    /**
     * o must not be null; a LongLeap missing from JumpOverPit fails here.
     */
    private static CustomLongLeap readLongLeap(JsonObject o) {
        // The same keys as the LongLeap object of the Frisky ability.
        return new CustomLongLeap(o.get("MinDistanceToLeap").getAsShort(), o.get("FlightTime").getAsDouble(),
                o.get("FocusTimer").getAsShort(), o.get("SightAngleToFocus").getAsShort(),
                o.get("TorsoAngleToFocus").getAsShort());
    }

    /**
     * True only when the key is present and its value is true.
     */
    private static boolean getBoolean(JsonObject json, String key) {
        return json.has(key) && json.get(key).getAsBoolean();
    }

    /**
     * Gives the mob the tasks and entity-data flags of its features. Contusion, riding, ender
     * swap, breach and web on attack have no behaviour in the project: they stay data only.
     */
    public static void applyFeaturesToMob(EntityLiving mob, CustomMobFeatures features) {
        // Jump over pit: its task plus the long leap task it switches into jump-over mode
        if (AdvancedTargetReachingMain.isJumpOverPitAvailable(features.jumpOverPit, mob)) {
            // The jump task is created first, because the long leap set up below in jump-over mode
            // is handed this instance.
            JumpOverPitAI jumpOverPitAI = new JumpOverPitAI(mob, features.jumpOverPit);
            mob.field_70714_bg.func_75776_a(JumpOverPitAI.TASK_PRIORITY, jumpOverPitAI);
            LongLeapAI.setLongLeapAIToMob(mob, LongLeapAI.EnumLongLeapMode.FEATURES_JUMP_OVER,
                    features.jumpOverPit.leapConfig, jumpOverPitAI);
        }

        if (features.longLeap != null) {
            // This normal-mode long leap is independent of the jump-over one, so a mob can get
            // both.
            LongLeapAI.setLongLeapAIToMob_NORMAL(mob, LongLeapAI.EnumLongLeapMode.FEATURES_NORMAL, features.longLeap);
        }

        // AdvancedTargetReachingMain decides whether the short leap applies to this mob and its
        // features.
        if (AdvancedTargetReachingMain.isShortLeapAvailable(features, mob)) {
            ShortLeapAI shortLeapAI = new ShortLeapAI(mob, features.shortLeap);
            mob.field_70714_bg.func_75776_a(ShortLeapAI.TASK_PRIORITY, shortLeapAI);
            // The casts require the mob to implement ITargetAndReaching. The leap is linked only
            // when a reaching launcher exists, so the reaching system can request leaps through
            // it.
            if (((ITargetAndReaching) mob).getReachingLauncher() != null)
                ((ITargetAndReaching) mob).linkReachingMethodToLauncher(shortLeapAI);
        }

        if (features.throwWeb != null || features.tempWebBehind != null) {
            // A single WebAI carries both web features; WebAI skips whichever of them is null.
            mob.field_70714_bg.func_75776_a(WebAI.TASK_PRIORITY, new WebAI(mob, features.throwWeb, features.tempWebBehind));
        }

        if (features.avoidExplosions) {
            // MobsInArea.callMobsInArea only checks that this key is present.
            mob.getEntityData().func_74757_a(MobsInArea.AVOID_EXPLOSIONS_TAG, true);
        }

        if (features.fireCrater) {
            // CreeperFireCrater reads this flag.
            mob.getEntityData().func_74757_a(FIRE_CRATER_TAG, true);
        }

        // A percentage rolled once, at apply time, and only for creepers: a value of 30 passes
        // when nextInt(100) returns 0 to 29.
        if (features.chargeCreeperChance > 0 && mob instanceof EntityCreeper
                && mob.func_70681_au().nextInt(100) < features.chargeCreeperChance) {
            // The creeper's own NBT is the only way in to its powered state.
            NBTTagCompound tag = new NBTTagCompound();
            // Writing the whole creeper state to the tag first means that reading it back changes
            // nothing but "powered".
            mob.func_70014_b(tag);
            tag.func_74757_a("powered", true);
            mob.func_70037_a(tag);
        }
    }
}
