// Stand-in for Mutant Beasts' MutantEndermanEntity (not the real code): only what the mod calls, written from its calls.
package chumbanotz.mutantbeasts.entity.mutant;

import net.minecraft.world.World;

public class MutantEndermanEntity extends net.minecraft.entity.monster.EntityMob {
    public MutantEndermanEntity(World worldIn) {
        super(worldIn);
        this.func_70105_a(1.2F, 4.2F);
    }

    /** A random spot up to 32 blocks away (64 on y). */
    protected boolean teleportRandomly() {
        double x = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 64.0D;
        double y = this.field_70163_u + (double) (this.field_70146_Z.nextInt(64) - 32);
        double z = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 64.0D;
        return this.func_184595_k(x, y, z);
    }
}
