/*
 * Applies stored custom data to mobs and links hydra clones to their host lord.
 * applyCustomDataToMob applies lord data, features, transport, equipment, pillaring AI, potion
 * effects and health in that order, then sets the custom navigator and adds a RotateBodyAndHeadAI
 * task at priority 0. When the lord data makes the mob a hydra host, each clone stored in
 * WAITING_HYDRA_CLONES under the host's key goes to processHydraClone, which registers it with the
 * host's hydra ability and copies the host's lord NBT from LORD_DATA_FOR_MOBS. The maps and the
 * config field are static and shared by all callers, and invalidEvent filters out join-world
 * events to ignore.
 */
package com.torledor.bacchanalianmobs.etc.events;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.ai.RotateBodyAndHeadAI;
import com.torledor.bacchanalianmobs.entityconfig.ScalingPropsConfig;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobEffect;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobEquipment;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobFeatures;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobHealth;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobLord;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillaring;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKeyLong;
import com.torledor.bacchanalianmobs.features.FeaturesSpawnHandler;
import com.torledor.bacchanalianmobs.lords.LordsMain;
import com.torledor.bacchanalianmobs.lords.ability.AbilityHydra;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.event.LordEvents;
import com.torledor.bacchanalianmobs.pathfinding.main.SetCustomNavigator;
import com.torledor.bacchanalianmobs.pillaring.ai.Pillaring;
import com.torledor.bacchanalianmobs.transport.TransportSpawnHandler;
import com.torledor.bacchanalianmobs.transport.config.TransportConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Waiting clones are keyed by EntityKeyLong, while lord NBT and ability lookups use EntityKey, so
 * both kinds of key are computed from the same host entity.
 */
public class MobSpawnEventHandler {

    // List of Hydra clones waiting for their host entity
    public static final Map<EntityKeyLong, List<Entity>> WAITING_HYDRA_CLONES = new HashMap<>();


    // Create a map for Lords, so that lord data NBT can be restored to clones as well
    public static final Map<EntityKey, NBTTagCompound> LORD_DATA_FOR_MOBS = new HashMap<>();

    /**
     * The entity data key that enableForcedRotationAI sets to true.
     */
    public static final String FORCED_ROTATION_AI_TAG = "BacchanalianMobs_ForcedRotationAI";

    /**
     * This field is static, so each construction replaces the config that all code sees through
     * it.
     */
    public static ScalingPropsConfig configTEMPORARY;

    /**
     * Besides storing configIn in the shared static field, construction prints a registration line
     * to standard output.
     */
    public MobSpawnEventHandler(ScalingPropsConfig configIn) {
        System.out.println("The MobSpawnEventHandler class registered");
        configTEMPORARY = configIn;
    }

    @SubscribeEvent(priority=EventPriority.HIGH)
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
    }

    /*
     * Applies the stored custom data (Lord, features, transport, equipment, AI,
     * effects, health) to the mob.
     */
    private static void applyCustomDataToMob(EntityLiving mob, @Nullable CustomMobLord mobLord,
                                             @Nullable CustomMobFeatures features, @Nullable TransportConfig transportConfig,
                                             @Nullable CustomMobEquipment equipment, @Nullable CustomMobBreaking breaking,
                                             @Nullable CustomMobPillaring pillaring, List<CustomMobEffect> effects,
                                             @Nullable CustomMobHealth health, float currentHP) {

        boolean forcedRotationAI = false;

        // Apply Lord data
        if (mobLord != null) {
            if (BacchanalianMobs.debug)
                System.out.println("Apply custom data: LORD");

            LordsMain.applyLordDataToMob(mob, mobLord);

			/*
			 * At this point, when applying lord data to a mob, if it is a hydra host,
			 * process the clones waiting for it.
			 */

            boolean hydraHost = false;
            // Only the first AbilityHydra in the list decides: isClone false makes the mob a host,
            // and a lord with no hydra ability stays a non-host.
            for (AbilityBase ability : mobLord.abilities) {
                if (ability instanceof AbilityHydra) {
                    hydraHost = !((AbilityHydra) ability).isClone;
                    break;
                }
            }

            if (hydraHost) {
                // Clones are found by the host's EntityKeyLong and handled in list order, and the
                // list stays in WAITING_HYDRA_CLONES afterwards.
                EntityKeyLong hostKey = EntityKeyLong.getKeyFromEntity(mob);
                if (WAITING_HYDRA_CLONES.containsKey(hostKey)) {
                    for (Entity clone : WAITING_HYDRA_CLONES.get(hostKey)) {
                        processHydraClone(mob, clone);
                    }
                }
            }
        }

        if (features != null) {
            if (BacchanalianMobs.debug)
                System.out.println("Apply custom data: FEATURES");

            FeaturesSpawnHandler.applyFeaturesToMob(mob, features);
        }

        if (transportConfig != null) {
            if (BacchanalianMobs.debug)
                System.out.println("Apply custom data: TRANSPORT");

            TransportSpawnHandler.processTransport(mob, transportConfig);
        }

        // Each slot below is set only when its stack is non-null and func_190926_b() returns
        // false, so a slot left unset keeps whatever the mob already had.
        if (equipment != null) {
            if (BacchanalianMobs.debug)
                System.out.println("Apply custom data: EQUIPMENT");

            // Put equipment on mob, if we can get it

            // Main hand - this will typically be a weapon
            if (equipment.mainHand != null && !equipment.mainHand.func_190926_b())
                mob.func_184611_a(EnumHand.MAIN_HAND, equipment.mainHand);

            // Off hand - this will be an alternative weapon or shield, typically
            if (equipment.offHand != null && !equipment.offHand.func_190926_b())
                mob.func_184611_a(EnumHand.OFF_HAND, equipment.offHand);

            // Armor
            if (equipment.helmet != null && !equipment.helmet.func_190926_b())
                mob.func_184201_a(EntityEquipmentSlot.HEAD, equipment.helmet);
            if (equipment.chestplate != null && !equipment.chestplate.func_190926_b())
                mob.func_184201_a(EntityEquipmentSlot.CHEST, equipment.chestplate);
            if (equipment.leggings != null && !equipment.leggings.func_190926_b())
                mob.func_184201_a(EntityEquipmentSlot.LEGS, equipment.leggings);
            if (equipment.feet != null && !equipment.feet.func_190926_b())
                mob.func_184201_a(EntityEquipmentSlot.FEET, equipment.feet);

        }

        // Breaking data is only logged here; the same object, possibly null, goes to
        // SetCustomNavigator.applyNavigatorIfAllowed at the end.
        if (breaking != null) {
            if (BacchanalianMobs.debug)
                System.out.println("Apply custom data: DIGGING AI");

            // Digging is handled by the custom navigator applied below
        }

        if (pillaring != null) {
            if (BacchanalianMobs.debug)
                System.out.println("Apply custom data: PILLARING AI");

            // The pillaring task goes into field_70714_bg at priority 1, one step after the
            // rotation task added at 0, and the block is passed as its toString form.
            mob.field_70714_bg.func_75776_a(1, new Pillaring(mob, pillaring.block.toString()));
        }

        // effects is not marked @Nullable and isEmpty is called on it, so callers must pass a
        // list, empty when there are none.
        if (!effects.isEmpty() && BacchanalianMobs.debug) {
            System.out.println("Apply custom data: POTION EFFECTS");
        }

        for (CustomMobEffect effect : effects) {
            // If an invalid effect is passed in, it is likely a configuration error; just skip it
            Potion apply = Potion.func_180142_b(effect.effectID);
            // An ID that Potion.func_180142_b cannot resolve gives null and is skipped, so one bad
            // entry does not stop the others.
            if (apply == null)
                continue;
            // The false argument marks the effect as not ambient, and the configured particles
            // flag decides whether particles show.
            mob.func_70690_d(new PotionEffect(apply, effect.duration, effect.amplifier, false, effect.particles));
        }

        if (health != null) {
            if (BacchanalianMobs.debug) {
                System.out.println("Apply custom data: HEALTH");
            }
            // The attribute's base value becomes customMobHealth first; the health set below is
            // derived from currentHP and the configured values.
            mob.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(health.customMobHealth);

            float currentHealthCustom;
            // A mob still at its default health gets the full custom value. Otherwise the ratio of
            // current to default health is multiplied by the custom value.
            if (health.defaultMobHealth == currentHP) {
                currentHealthCustom = health.customMobHealth;
            } else {
                // For example, default 20, currentHP 10 and custom 40 give 10 / 20 * 40 = 20, so
                // the mob stays at half of its new value.
                currentHealthCustom = (currentHP / health.defaultMobHealth) * health.customMobHealth;
            }

            // The health set here is the full custom value only when currentHP exactly equals
            // defaultMobHealth.
            mob.func_70606_j(currentHealthCustom);
        }

        // Custom pathfinding
        SetCustomNavigator.applyNavigatorIfAllowed(mob, breaking);

        // Body and head rotation AI at top priority
        mob.field_70714_bg.func_75776_a(0, new RotateBodyAndHeadAI(mob));
    }

    /**
     * Looks up the host's abilities under its EntityKey in LordEvents.abilitiesForLord and gives
     * the clone only to the first AbilityHydra found. The host's lord NBT is copied only when
     * LORD_DATA_FOR_MOBS has an entry for the host and the clone is an EntityLiving.
     */
    private static void processHydraClone(Entity host, Entity clone) {

        EntityKey hostKeyShort = EntityKey.getKey(host);
        for (AbilityBase ability : LordEvents.abilitiesForLord.get(hostKeyShort)) {
            if (ability instanceof AbilityHydra) {
                ((AbilityHydra) ability).restoreCloneInList(clone);
                break;
            }
        }

        // We want to apply host's Lord data to the clone as well
        if (LORD_DATA_FOR_MOBS.containsKey(EntityKey.getKey(host)) && clone instanceof EntityLiving) {
            if (BacchanalianMobs.debug)
                System.out.println("Apply the hydra host's Lord data to the clone");

            NBTTagCompound hostLordNBT = LORD_DATA_FOR_MOBS.get(EntityKey.getKey(host));
            if (BacchanalianMobs.debug)
                System.out.println("NBT is: " + hostLordNBT);
            // The clone is restored from the host's stored NBT rather than its own, with the third
            // argument set to true.
            LordsMain.restoreLord(hostLordNBT, (EntityLiving) clone, true);
        } else if (BacchanalianMobs.debug)
            System.out.println("Unable to get saved hydra host's Lord data for this clone");

    }

    /**
     * Writes true under FORCED_ROTATION_AI_TAG in the mob's entity data, so calling it twice
     * leaves the same state.
     */
    public static void enableForcedRotationAI(EntityLiving mob) {
        mob.getEntityData().func_74757_a(FORCED_ROTATION_AI_TAG, true);
    }

    /**
     * Returns true for events to ignore, tested in order: the world's field_72995_K is set, there
     * is no entity, the entity is not an EntityLiving, or func_70089_S() is false. Only an entity
     * that passes all four gives false.
     */
    private static boolean invalidEvent(EntityJoinWorldEvent event) {

        if (event.getWorld().field_72995_K) {
            return true;
        }

        if (event.getEntity() == null) {
            return true;
        }

        if (!(event.getEntity() instanceof EntityLiving)) {
            return true;
        }

        if (!event.getEntity().func_70089_S()) {
            return true;
        }

        return false;
    }

}
