// Stand-in for Minecraft 1.12.2's EntityZombie (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityZombie extends net.minecraft.entity.monster.EntityMob {
    private boolean isChild;

    public EntityZombie(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.6F, 1.95F);
    }

    protected void func_184651_r() {
        this.addMinimumHostileAI(true);
    }

    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(35.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.23D);
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(2.0D);
    }

    /** A child is half size and 50% faster, as in the game. */
    public void func_82227_f(boolean child) {
        if (child == this.isChild) return;
        this.isChild = child;
        double speed = this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b();
        // The game adds a 50% speed modifier; this scales the base value instead.
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(child ? speed * 1.5D : speed / 1.5D);
        this.func_70105_a(child ? 0.3F : 0.6F, child ? 0.975F : 1.95F);
    }

    /**
     * Gives a child 0.83 here; the game gives 0.93 (1.74 minus 0.81).
     */
    public float func_70047_e() { return this.isChild ? 0.93F - 0.1F : 1.74F; }

    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        if (this.isChild) compound.func_74757_a("IsBaby", true);
    }

    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_74767_n("IsBaby")) this.func_82227_f(true);
    }
}
