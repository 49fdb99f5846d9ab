// Stand-in for Minecraft 1.12.2's EntityPigZombie (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

/** Neutral as in the game: only fights back against whoever hurt it. */
public class EntityPigZombie extends net.minecraft.entity.monster.EntityZombie {
    public EntityPigZombie(World worldIn) {
        super(worldIn);
        this.field_70178_ae = true;
    }

    protected void func_184651_r() {
        // Others nearby are not angered too, unlike the game.
        this.addMinimumHostileAI(false);
    }

    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.23D);
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(5.0D);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(2.0D);
    }
}
