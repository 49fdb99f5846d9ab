/*
 * Sorts living mobs into the families that other code treats specially: spiders, creepers,
 * endermen and flying mobs. Each family check tests vanilla classes first, then classes from
 * optional mods, but only when the matching BacchanalianMobs integration flag is set. Flying
 * status is a registry-name lookup in a shared set, so initFlyingEntities must fill that set
 * before isEntityFlying can return true for anything.
 */
package com.torledor.bacchanalianmobs.etc.utils.entity;

import chumbanotz.mutantbeasts.entity.mutant.MutantCreeperEntity;
import chumbanotz.mutantbeasts.entity.mutant.MutantEndermanEntity;
import chumbanotz.mutantbeasts.entity.mutant.SpiderPigEntity;

import com.dhanantry.scapeandrunparasites.entity.monster.feral.EntityFerEnderman;
import com.dhanantry.scapeandrunparasites.entity.monster.infected.EntityInfEnderman;
import com.torledor.bacchanalianmobs.BacchanalianMobs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntityCaveSpider;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.monster.EntitySpider;

import tcb.spiderstpo.common.entity.mob.BetterCaveSpiderEntity;
import tcb.spiderstpo.common.entity.mob.BetterSpiderEntity;

public class ValidEntityClass {

    /**
     * Holds registry names as "namespace:path" strings. It starts empty, is only ever added to,
     * and is shared by all callers.
     */
    public static final Set<String> FLYING_ENTITIES = new HashSet<>();

    public static boolean isEntityASpider(EntityLiving mob) {

        if (mob instanceof EntitySpider)
            return true;

        if (mob instanceof EntityCaveSpider)
            return true;

        // Classes from mods are tested only inside these flag checks, so they are not touched when
        // that integration is off.
        if (BacchanalianMobs.spiders2Integration)
            if (mob instanceof BetterSpiderEntity || mob instanceof BetterCaveSpiderEntity)
                return true;

        if (BacchanalianMobs.mutantBeastsIntegration)
            if (mob instanceof SpiderPigEntity)
                return true;

        return false;
    }

    public static boolean  isEntityACreeper(EntityLiving mob) {

        if (mob instanceof EntityCreeper)
            return true;

        if (BacchanalianMobs.mutantBeastsIntegration)
            if (mob instanceof MutantCreeperEntity)
                return true;

        return false;

    }

    /**
     * Returns the enderman family that matched first, and never returns DEFAULT. INVALID means no
     * family matched. The infected Scape and Run Parasites type is tested before the feral one.
     */
    public static EndermanType isEntityAEnderman(EntityLiving mob) {
        if (mob instanceof EntityEnderman)
            return EndermanType.VANILLA;

        if (BacchanalianMobs.srParasitesIntegration) {
            if (mob instanceof EntityInfEnderman)
                return EndermanType.SRP_ASSIM;
            else if (mob instanceof EntityFerEnderman)
                return EndermanType.SRP_FER;
        }

        if (BacchanalianMobs.mutantBeastsIntegration) {
            if (mob instanceof MutantEndermanEntity)
                return EndermanType.MUTANT_BEASTS;
        }

        return EndermanType.INVALID;
    }

    /**
     * Vanilla names are added as "minecraft:" plus the path, so "bat" becomes "minecraft:bat". Mod
     * names follow under their own namespaces when enabled. Entries in additional are added
     * unchanged, so they must already carry a namespace. The set drops duplicates, so repeated
     * calls add nothing new, and no call ever removes an entry.
     */
    public static void initFlyingEntities(@Nullable List<String> additional) {
        for (String entity : Arrays.asList("vex","bat","parrot"))
            FLYING_ENTITIES.add("minecraft:" + entity);

        if (BacchanalianMobs.srParasitesIntegration) {
            for (String entity : Arrays.asList("pri_vermin", "pri_yelloweye", "ada_yelloweye",
                                                      "bomber_light", "bomber_heavy", "bogle", "wraith",
                                                      "succor", "overseer", "anc_dreadnaut"))
                FLYING_ENTITIES.add("srparasites:" + entity);
        }

        if (BacchanalianMobs.techgunsIntegration) {
            for (String entity : Arrays.asList("attackhelicopter"))
                FLYING_ENTITIES.add("techguns:" + entity);
        }

        if (additional != null && !additional.isEmpty())
            FLYING_ENTITIES.addAll(additional);
    }

    /**
     * Builds the lookup key by calling toString on the func_191301_a result for the entity. The
     * match is exact and case-sensitive.
     */
    public static boolean isEntityFlying(@Nonnull EntityLiving entity) {
        return isEntityFlying(EntityList.func_191301_a(entity).toString());
    }

    public static boolean isEntityFlying(@Nonnull String registryName) {
        return FLYING_ENTITIES.contains(registryName);
    }

    public enum EndermanType {
        DEFAULT,
        INVALID,
        VANILLA,
        SRP_ASSIM,
        SRP_FER,
        MUTANT_BEASTS;

        /**
         * DEFAULT and INVALID are the only constants that are not endermen.
         */
        public boolean isEnderman() {
            return this != DEFAULT && this != INVALID;
        }
    }
}
