/*
 * Spawns EntityTNTNonDestructive behind the mob while func_70638_az returns a player. onUpdate
 * acts only on every 20th value of the mob's field_70173_aa. On those updates it rolls a
 * percentage chance, skips the spawn if another such TNT lies within a cube around the spot or
 * ClosestFreeSpot finds nothing, and otherwise creates the TNT with the values applyAbility read
 * from the config. Each spawned TNT's block position is added to a static map shared by all
 * instances and keyed by dimension id. isOwnerOf compares a TNT's owner with the mob's
 * EntityDataProvider value.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aiutils.positionfinder.ClosestFreeSpot;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.utils.sapper.EntityTNTNonDestructive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * ABILITY: Sapper
 * While targeting a player, each second the mob has a configurable chance
 * to place TNT behind itself, keeping a minimum distance between TNTs.
 */
public class AbilitySapper extends AbilityBase {

    /**
     * Half the edge length, in blocks, of the cube checked for existing TNT; 0 checks only the
     * spot itself.
     */
    public byte minimumDistanceBetween;
    /**
     * Percent chance per roll, compared against nextInt(100).
     */
    public byte chanceToSpawnNewTNT;
    /**
     * Passed unchanged to every TNT this mob spawns, like the two flags below.
     */
    public byte activationRadius;
    public boolean preventGriefing;
    public boolean noDamageToMonsters;

    /**
     * Shared by every Sapper instance; the key is the dimension id cast to short. This class only
     * adds positions to the lists and never removes them.
     */
    public final static Map<Short, List<BlockPos>> sapperTNTsInDimensions = new HashMap<>();

    public AbilitySapper(){
        super(AbilitySapper.class);
    }

    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) return false;

        minimumDistanceBetween = abilityConfig.get("Minimum distance between 2 TNTs").getAsByte();
        chanceToSpawnNewTNT = abilityConfig.get("Chance to spawn TNT per second").getAsByte();
        activationRadius = abilityConfig.get("Activation radius").getAsByte();
        preventGriefing = abilityConfig.get("Prevent griefing").getAsBoolean();
        noDamageToMonsters = abilityConfig.get("No damage for other monsters").getAsBoolean();

        return true;
    }

    @Override
    public void onUpdate() {
        // Every step below is skipped unless the counter is a multiple of 20, so at most one spawn
        // attempt happens per 20 updates.
        if (entity.field_70173_aa % 20 != 0) {
            return;
        }

        if (entity.func_70638_az() == null || !(entity.func_70638_az() instanceof EntityPlayer)) {
            return;
        }

        // nextInt(100) returns 0..99, so a chance of 25 spawns on rolls 0..24, which is 25%. A
        // chance of 0 never spawns, and 100 or more always passes this check.
        if (entity.func_70681_au().nextInt(100) >= chanceToSpawnNewTNT) {
            return;
        }

        // The TNT is placed behind the mob
        BlockPos behindMob = entity.func_180425_c().func_177972_a(entity.func_174811_aO().func_176734_d());

        // The box spans the spot plus or minus minimumDistanceBetween on each axis. For example, a
        // distance of 3 behind the mob at (10,64,10) checks (7,61,7) to (13,67,13). Any TNT of
        // this type inside the box cancels this attempt.
        if (!entity.field_70170_p.func_72872_a(EntityTNTNonDestructive.class, new AxisAlignedBB(
                behindMob.func_177958_n() - minimumDistanceBetween, behindMob.func_177956_o() - minimumDistanceBetween,
                     behindMob.func_177952_p() - minimumDistanceBetween, behindMob.func_177958_n() + minimumDistanceBetween,
                     behindMob.func_177956_o() + minimumDistanceBetween, behindMob.func_177952_p() + minimumDistanceBetween)).isEmpty()) {
            return;
        }

        BlockPos processed = ClosestFreeSpot.get(entity.field_70170_p, behindMob);
        // When no free spot is found, nothing is spawned this time.
        if (processed == null) {
            return;
        }

        {
            World world = entity.func_130014_f_();
            // Adding 0.5 to x and z centres the TNT on the block behind the mob; y stays at the
            // block's base.
            EntityTNTNonDestructive tnt = new EntityTNTNonDestructive(world,
                    behindMob.func_177958_n() + 0.5, behindMob.func_177956_o(), behindMob.func_177952_p() + 0.5,
                    null, entity, activationRadius, preventGriefing, noDamageToMonsters);
            tnt.setOwner(entity);
            world.func_72838_d(tnt);

            // The recorded position is built from the TNT entity's own coordinates, and a new list
            // is created the first time a dimension appears.
            sapperTNTsInDimensions.computeIfAbsent((short) world.field_73011_w.getDimension(), k -> new ArrayList<>()).add(new BlockPos(tnt));
        }
    }

    @Override
    public void onAttackVictim(LivingAttackEvent event) {

    }

    @Override
    public void onAttackAttacker(LivingAttackEvent event) {

    }

    @Override
    public void onHurtVictim(LivingHurtEvent event) {

    }

    @Override
    public void onHurtAttacker(LivingHurtEvent event) {

    }

    @Override
    public void onDeath(LivingDeathEvent event) {

    }

    @Override
    public void onProjectileHit(LivingHurtEvent event) {

    }

    /**
     * True only when the TNT's owner is the same object reference as the mob's getTBUK value;
     * equal but distinct objects do not match.
     */
    public static boolean isOwnerOf(EntityTNTNonDestructive tnt, Entity mob) {
        return tnt.getOwner() == EntityDataProvider.getProvider(mob).getTBUK();
    }

}
