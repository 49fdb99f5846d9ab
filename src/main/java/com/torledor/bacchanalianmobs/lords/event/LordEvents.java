/*
 * Routes Forge living-entity events to the abilities and buffs attached to lord mobs. Three static
 * maps hold the shared state: ability lists and buff lists keyed by EntityKey, and lord-key lists
 * keyed by a player name string. These maps are read here and filled elsewhere. Each handler
 * confirms the entity is a lord via LordsMain.isLord, looks up its key, and forwards the event to
 * each ability hook in list order. Because hooks change the event in place, an earlier ability can
 * change the amount or cancel before later abilities and buffs see it.
 */
package com.torledor.bacchanalianmobs.lords.event;

import com.torledor.bacchanalianmobs.etc.utils.entity.IsEntityProjectile;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKeyLong;
import com.torledor.bacchanalianmobs.lords.LordsMain;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.buff.BuffDamage;
import com.torledor.bacchanalianmobs.lords.buff.BuffEnvironmentDamage;
import com.torledor.bacchanalianmobs.lords.buff.BuffRegeneration;
import com.torledor.bacchanalianmobs.lords.buff.main.EnumBuffType;
import com.torledor.bacchanalianmobs.lords.buff.main.LordBuff;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class LordEvents {

    /**
     * Keyed by EntityKey.getKey of the lord. A missing entry means none of that lord's ability
     * hooks fire.
     */
    public static final Map<EntityKey, List<AbilityBase>> abilitiesForLord = new HashMap<>();
    public static final Map<EntityKey, List<LordBuff>> buffsForLord = new HashMap<>();
    /**
     * Player name string mapped to lord keys. It is read only in onLivingDeath, where that
     * player's death is forwarded to those lords' abilities.
     */
    public static final Map<String, List<EntityKey>> targetPlayerForLords = new HashMap<>();

    /**
     * Damage sources whose hits on a lord the ENVIRONMENT_DAMAGE buff may rescale. The check uses
     * List.contains against these static instances.
     */
    public static final List<DamageSource> environmentDamageSources = Arrays.asList(
            DamageSource.field_76372_a, DamageSource.field_76370_b, DamageSource.field_76371_c,
            DamageSource.field_190095_e, DamageSource.field_76379_h, DamageSource.field_76368_d,
            DamageSource.field_76367_g, DamageSource.field_76369_e, DamageSource.field_82729_p,
            DamageSource.field_188406_j
    );

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K)
            return;

        if (!(event.getEntity() instanceof EntityLiving))
            return;

        if (!LordsMain.isLord((EntityLiving) event.getEntity())) return;

        EntityLiving lord = (EntityLiving) event.getEntity();
        EntityKey key = EntityKey.getKey(lord);

        // A lord with no ability entry returns here, so its per-tick buffs are skipped as well.
        if (abilitiesForLord.get(key) == null) {
            return;
        }

        for (AbilityBase ability : abilitiesForLord.get(key)) {
            ability.onUpdate();
        }

        if (buffsForLord.get(key) == null) return;

        for (LordBuff buff : buffsForLord.get(key)) {
            // Buffs accepted by updateEveryTick are cast to BuffRegeneration and ticked with the
            // lord and its key.
            if (EnumBuffType.updateEveryTick(buff.type)) {
                ((BuffRegeneration) buff).onUpdate(lord, key);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K) return;

        // Attacks with no entity from func_76346_g, or with a non-living one, are left untouched.
        if (event.getSource().func_76346_g() == null) return;

        if (!(event.getSource().func_76346_g() instanceof EntityLivingBase)) return;

        //Attacker
        if (event.getSource().func_76346_g() instanceof EntityLiving &&
                LordsMain.isLord((EntityLiving) event.getSource().func_76346_g())) {
            // When the attacker is a lord, only attacker hooks run, even if the victim is a lord
            // too. For a lord hitting a lord, onAttackAttacker fires on the attacker alone.
            EntityLiving lord = (EntityLiving) event.getSource().func_76346_g();
            EntityKey key = EntityKey.getKey(lord);

            if (abilitiesForLord.get(key) == null) {
                return;
            }

            for (AbilityBase ability : abilitiesForLord.get(key)) {
                ability.onAttackAttacker(event);
            }

        } else if (event.getEntity() instanceof EntityLiving &&
                LordsMain.isLord((EntityLiving) event.getEntity())) {
            // Victim hooks fire only for attacks by players, so a mob hitting a lord triggers
            // nothing here.
            if (event.getSource().func_76346_g() instanceof EntityPlayer) {
                EntityLiving lord = (EntityLiving) event.getEntity();
                EntityKey key = EntityKey.getKey(lord);
                if (abilitiesForLord.get(key) == null) {
                    return;
                }

                for (AbilityBase ability : abilitiesForLord.get(key)) {
                    ability.onAttackVictim(event);
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K) return;

        //Victim
        if (event.getEntity() instanceof EntityLiving &&
                LordsMain.isLord((EntityLiving) event.getEntity()) &&
                IsEntityProjectile.isEntityProjectile(event.getSource().func_76364_f())) {
            // A projectile hit on a lord fires onProjectileHit first. The lord's onHurtVictim
            // hooks below still run for the same event.
            EntityKey key = EntityKey.getKey(event.getEntity());
            if (abilitiesForLord.get(key) != null) {
                for (AbilityBase ability : abilitiesForLord.get(key)) {
                    ability.onProjectileHit(event);
                }
            }
        }

        //Attacker
        if (event.getSource().func_76346_g() instanceof EntityLiving &&
                LordsMain.isLord((EntityLiving) event.getSource().func_76346_g())) {
            // Runs for any lord attacker, whatever the victim, so one lord shooting another fires
            // both the projectile hooks and these.
            EntityKey key = EntityKey.getKey(event.getSource().func_76346_g());
            if (abilitiesForLord.get(key) != null) {
                for (AbilityBase ability : abilitiesForLord.get(key)) {
                    ability.onHurtAttacker(event);
                }
            }
        }

        //Living
        if (event.getEntity() instanceof EntityLiving && LordsMain.isLord((EntityLiving) event.getEntity())) {
            //Abilities
            EntityKey key = EntityKey.getKey(event.getEntity());
            if (abilitiesForLord.get(key) != null) {
                for (AbilityBase ability : abilitiesForLord.get(key)) {
                    ability.onHurtVictim(event);
                }
            }

            // An ability that cancels the hurt stops here. The damage timestamp is then left as it
            // was, and no buff rescales the amount.
            if (event.isCanceled()) {
                return;
            }

            // Recorded only for hurts that no ability cancelled.
            LordsMain.updateLastDamageTookTimeStamp(event.getEntity());

            //Buffs
            if (buffsForLord.get(key) == null) return;
            for (LordBuff buff : buffsForLord.get(key)) {
                // Only the first ENVIRONMENT_DAMAGE buff in the list counts. The break runs
                // whether or not the source matched, so a listed source hitting a lord with two
                // such buffs is rescaled once.
                if (buff.type == EnumBuffType.ENVIRONMENT_DAMAGE) {
                    if (environmentDamageSources.contains(event.getSource())) {
                        float newAmount = ((BuffEnvironmentDamage) buff).getNewAmount(event.getAmount());
                        event.setAmount(newAmount);
                    }
                    break;
                }
            }

            // Returning here means a lord hurt by another lord never gets the attacker's
            // ATTACK_DAMAGE buff below.
            return;
        }

        //Attack damage
        if (event.getSource().func_76346_g() == null) return;
        // Attack buffs scale only damage dealt to players. The first ATTACK_DAMAGE buff found
        // rescales the amount once and ends the search.
        if (event.getSource().func_76346_g() instanceof EntityLiving &&
                event.getEntity() instanceof EntityPlayer &&
                LordsMain.isLord((EntityLiving) event.getSource().func_76346_g())) {
            EntityKey key = EntityKey.getKey(event.getSource().func_76346_g());
            if (buffsForLord.get(key) == null || buffsForLord.get(key).isEmpty()) return;
            for (LordBuff buff : buffsForLord.get(key)) {
                if (buff.type == EnumBuffType.ATTACK_DAMAGE) {
                    float newAmount = ((BuffDamage) buff).getNewAmount(event.getAmount());
                    event.setAmount(newAmount);
                    break;
                }
            }
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof EntityLivingBase)) return;
        if (event.getEntity() instanceof EntityPlayer) {
            // The dead player's name is looked up in targetPlayerForLords. Each listed lord's
            // abilities receive onDeath with the player's death event.
            if (targetPlayerForLords.containsKey(((EntityPlayer) event.getEntity()).func_70005_c_())) {
                for (EntityKey lordKey : targetPlayerForLords.get(((EntityPlayer) event.getEntity()).func_70005_c_())) {
                    if (abilitiesForLord.get(lordKey) == null) return;

                    for (AbilityBase ability : abilitiesForLord.get(lordKey)) {
                        ability.onDeath(event);
                    }
                }
            }
        } else {
            if (event.getEntity() instanceof EntityLiving && LordsMain.isLord((EntityLiving) event.getEntity())) {
                EntityKey key = EntityKey.getKey(event.getEntity());
                if (abilitiesForLord.get(key) == null) return;

                for (AbilityBase ability : abilitiesForLord.get(key)) {
                    ability.onDeath(event);
                    // The ability named minions also kills the dying lord's minions. Their keys
                    // are stored as strings in the entity's data compound under
                    // BacchanalianMobs_LORD_ListOfMinions.
                    if (ability.abilityName.equals("minions")) {

                        // An exception here is printed and ends this minion loop, but the
                        // remaining abilities still receive onDeath.
                        try {
                            NBTTagCompound tag =
                                    event.getEntity().getEntityData().func_74775_l("BacchanalianMobs_LORD_ListOfMinions");
                            for (String nbtKey : tag.func_150296_c()) {
                                EntityKeyLong keyLong = EntityKeyLong.getKeyFromString(tag.func_74779_i(nbtKey));
                                // Each stored string is parsed into an EntityKeyLong and resolved
                                // on the lord's server. Minions that can no longer be found are
                                // skipped.
                                Entity minion = EntityKeyLong.getEntityFromKey(keyLong, event.getEntity().func_184102_h());
                                if (minion == null) continue;
                                // Each minion still found takes 2147483647 damage from
                                // DamageSource.field_76380_i.
                                minion.func_70097_a(DamageSource.field_76380_i, 2147483647f);
                            }
                        } catch (Exception e) {
                            //CHECKSTYLE:OFF
                            e.printStackTrace(); //CHECKSTYLE:ON
                        }
                    }
                }
            }
        }
    }
}
