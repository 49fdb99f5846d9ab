/*
 * Picks a random mob name from the spawn config's list, creates that entity in the given world,
 * flags its entity data as a raid mob, sets its coordinates and adds it to the world. It returns
 * false and spawns nothing when no name is picked or no entity can be made from the name.
 */
package com.torledor.bacchanalianmobs.raid.executing.spawn;

import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.raid.config.object.RaidMobSpawn;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class SpawnRaidMob {

    public static boolean spawnRaidMob(World world, EntityPlayer targetPlayer, RaidMobSpawn config, float posX, float posY, float posZ) {
        String mobString = MobList.getRandomMobFromList(config.mobList);

        if (mobString == null) {
            return false;
        }

        Entity mob = EntityList.func_188429_b(new ResourceLocation(mobString), world);

        if (mob == null) {
            return false;
        }

        mob.getEntityData().func_74757_a("BacchanalianMobs_Raid_RaidMob", true);
        mob.func_70107_b(posX, posY, posZ);

        world.func_72838_d(mob);

        return true;
    }
}
