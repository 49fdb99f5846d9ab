// Stand-in for Minecraft 1.12.2's EntityZombieVillager (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

/**
 * No curing or profession, unlike the game.
 */
public class EntityZombieVillager extends net.minecraft.entity.monster.EntityZombie {
    public EntityZombieVillager(World worldIn) {
        super(worldIn);
    }
}
