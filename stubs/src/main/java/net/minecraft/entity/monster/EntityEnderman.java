// Stand-in for Minecraft 1.12.2's EntityEnderman (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class EntityEnderman extends net.minecraft.entity.monster.EntityMob {
    public EntityEnderman(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.6F, 2.9F);
        this.field_70138_W = 1.0F;
    }

    protected void func_184651_r() {
        // Only fights back here; the game's enderman also targets players who stare at it.
        this.addMinimumHostileAI(false);
    }

    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(40.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.30000001192092896D);
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(7.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64.0D);
    }

    public float func_70047_e() { return 2.55F; }

    /** Public here (protected in the game): tries one random spot within 32 blocks horizontally and vertically. */
    public boolean func_70820_n() {
        double x = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 64.0D;
        double y = this.field_70163_u + (double) (this.field_70146_Z.nextInt(64) - 32);
        double z = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 64.0D;
        return this.func_70825_j(x, y, z);
    }

    private boolean func_70825_j(double x, double y, double z) {
        return this.func_184595_k(x, y, z);
    }
}
