// Stand-in for Minecraft 1.12.2's EntityParrot (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityFlyHelper;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathNavigateFlying;
import net.minecraft.world.World;

/** Flies: EntityFlyHelper moves it and switches its gravity off while it has somewhere to go. */
public class EntityParrot extends net.minecraft.entity.EntityCreature {
    public EntityParrot(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.5F, 0.9F);
        this.field_70765_h = new EntityFlyHelper(this);
    }

    /**
     * Only looks around here; the game's parrot also wanders, follows its owner and sits.
     */
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(3, new EntityAILookIdle(this));
    }

    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_193334_e);
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(6.0D);
        this.func_110148_a(SharedMonsterAttributes.field_193334_e).func_111128_a(0.4000000059604645D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.20000000298023224D);
    }

    protected PathNavigate func_175447_b(World worldIn) {
        return new PathNavigateFlying(this, worldIn);
    }

    public void func_70636_d() {
        super.func_70636_d();
        // calculateFlapping: a parrot in the air slows its fall
        if (!this.field_70122_E && this.field_70181_x < 0.0D) this.field_70181_x *= 0.6D;
    }

    public float func_70047_e() { return this.field_70131_O * 0.6F; }

    public void func_180430_e(float distance, float damageMultiplier) { }
}
