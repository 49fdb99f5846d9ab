package com.torledor.bacchanalianmobs.etc.events;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.Compat;
import com.torledor.bacchanalianmobs.aaalib.util.reflection.ReflectionUtils;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.utils.entity.ValidEntityClass;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import techguns.damagesystem.TGDamageSource;

public class EndermanHit {

    /**
     * Runs at highest priority so that the cancel happens before lower-priority handlers see the
     * attack.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingAttack(LivingAttackEvent event) {

        //Return if Techguns is not installed.
        if (!BacchanalianMobs.techgunsIntegration) {
            return;
        }

        //Return on client side
        if(event.getEntity().field_70170_p.field_72995_K) {
            return;
        }

        //Return if no attacker was set or attack happened on client side.
        if(event.getSource().func_76346_g() == null || event.getSource().func_76346_g().field_70170_p.field_72995_K) {
            return;
        }

        //Return if damage source was not a Techguns damage source.
        if(!(event.getSource() instanceof TGDamageSource)) {
            return;
        }

        //Return if attacked entity was not a living entity.
        if(!(event.getEntity() instanceof EntityLiving)) {
            return;
        }

        EntityLiving entityLiving = (EntityLiving) event.getEntity();

        //Return if attacked entity is not an enderman.
        ValidEntityClass.EndermanType endermanType = ValidEntityClass.isEntityAEnderman(entityLiving);
        boolean isEnderman = endermanType.isEnderman();
        if (!isEnderman) {
            return;
        }

        //Return if the option to dodge bullets is disabled.
        boolean dodge = CommonConfig.endermanBulletDodge;
        if (!dodge) {
            return;
        }

        //Return if the enderman didn't dodge the bullet.
        int random = entityLiving.field_70170_p.field_73012_v.nextInt(100) + 1;
        if (random > CommonConfig.chanceToDodge) {
            return;
        }

        //Cast into a proper damage source.
        TGDamageSource source = (TGDamageSource) (Object) event.getSource();

        //Return if the attack was not made using a gun.
        String weaponName = source.field_76373_n;
        if (!isRangedAttack(weaponName)) {
            return;
        }

        //Cancel attack.
        event.setCanceled(true);

        //The attacking player. Null if an entity other than a player shot it.
        EntityPlayer attackingPlayer = null;

        if (source.func_76346_g() instanceof EntityPlayer) {
            attackingPlayer = (EntityPlayer) source.func_76346_g();
        }

        //Teleport the enderman.
        for (int i = 0; i < 64; i++) {
            if (teleportRandomlyForAnyEnderman(entityLiving, endermanType)) {

                // With a non-player attacker no sound is sent.
                if (attackingPlayer == null) {
                    return;
                }

                for (EntityPlayer playerInWorld : entityLiving.field_70170_p.field_73010_i) {

                    //Send the teleport sound to every player except the attacker.
                    if (!playerInWorld.func_70005_c_().equals(attackingPlayer.func_70005_c_())) {
                        ((EntityPlayerMP) playerInWorld).field_71135_a.func_147359_a(new SPacketSoundEffect(SoundEvents.field_187534_aX, SoundCategory.HOSTILE, entityLiving.field_70165_t, entityLiving.field_70163_u, entityLiving.field_70161_v, 1.0F, 1.0F));
                    }
                }

                break;
            }
        }
    }

    /**
     * Any name not on the non-ranged list counts as ranged, so unknown Techguns damage types are
     * dodged.
     */
    private static boolean isRangedAttack(String weaponName) {
            return !Compat.notRangedWeapon.contains(weaponName);
    }

    /**
     * Teleports a vanilla, SRP or Mutant Beasts enderman randomly.
     */
    private static boolean teleportRandomlyForAnyEnderman(EntityLiving unknownEnderman, ValidEntityClass.EndermanType endermanType) {

        boolean teleportRandomly = false;

        //Single-pass loop; break once a teleport was attempted
        for (boolean stop = false; !stop; stop = true) {

            if (endermanType == ValidEntityClass.EndermanType.VANILLA) {
                teleportRandomly = ((EntityEnderman) (Object) unknownEnderman).func_70820_n();
                break;
            }

            //SRP endermen
            if (BacchanalianMobs.srParasitesIntegration) {
                if (endermanType == ValidEntityClass.EndermanType.SRP_ASSIM) {
                    teleportRandomly = invokePrivateEndermanMethod(unknownEnderman);
                    break;
                }

                if (endermanType == ValidEntityClass.EndermanType.SRP_FER) {
                    teleportRandomly = invokePrivateEndermanMethod(unknownEnderman);
                    break;
                }
            }

            if (BacchanalianMobs.mutantBeastsIntegration) {
            if (endermanType == ValidEntityClass.EndermanType.MUTANT_BEASTS) {
                teleportRandomly = invokePrivateEndermanMethod(unknownEnderman);
                break;
            }
            }
        }

        // Stays false for unrecognised types or when the needed integration is off.
        return teleportRandomly;
    }

    /**
     * Calls the mod's teleportRandomly method by name through reflection, so that method name must
     * match in each supported mod.
     */
    private static boolean invokePrivateEndermanMethod(EntityLiving unknownEnderman) {
        return ReflectionUtils.invokeBooleanMethod(unknownEnderman, "teleportRandomly");
    }
}
