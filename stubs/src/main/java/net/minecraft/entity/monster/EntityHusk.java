// Stand-in for Minecraft 1.12.2's EntityHusk (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

/**
 * No hunger on hit, unlike the game.
 */
public class EntityHusk extends net.minecraft.entity.monster.EntityZombie {
    public EntityHusk(World worldIn) {
        super(worldIn);
    }
}
