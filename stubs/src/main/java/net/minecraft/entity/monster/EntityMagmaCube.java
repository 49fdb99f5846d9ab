// Stand-in for Minecraft 1.12.2's EntityMagmaCube (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

/**
 * Jumps no higher than a slime, unlike the game.
 */
public class EntityMagmaCube extends net.minecraft.entity.monster.EntitySlime {
    public EntityMagmaCube(World worldIn) {
        super(worldIn);
        this.field_70178_ae = true;
    }

    public void func_70799_a(int size, boolean resetHealth) {
        super.func_70799_a(size, resetHealth);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(size * 3);
    }

    protected int func_70805_n() { return super.func_70805_n() + 2; }
}
