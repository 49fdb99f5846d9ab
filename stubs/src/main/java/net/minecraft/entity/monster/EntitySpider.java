// Stand-in for Minecraft 1.12.2's EntitySpider (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathNavigateClimber;
import net.minecraft.world.World;

/** Climbs walls: while pressed against a block it counts as being on a ladder. */
public class EntitySpider extends net.minecraft.entity.monster.EntityMob {
    private boolean besideClimbableBlock;

    public EntitySpider(World worldIn) {
        super(worldIn);
        this.func_70105_a(1.4F, 0.9F);
    }

    protected void func_184651_r() {
        // Targets players in daylight too; the game's spider only hunts them in the dark.
        this.addMinimumHostileAI(true);
    }

    protected PathNavigate func_175447_b(World worldIn) { return new PathNavigateClimber(this, worldIn); }

    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(16.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.30000001192092896D);
    }

    public void func_70071_h_() {
        super.func_70071_h_();
        if (!this.field_70170_p.field_72995_K) this.func_70839_e(this.field_70123_F);
    }

    public boolean func_70617_f_() { return this.func_70841_p(); }

    public boolean func_70841_p() { return this.besideClimbableBlock; }

    public void func_70839_e(boolean climbing) { this.besideClimbableBlock = climbing; }

    public float func_70047_e() { return 0.65F; }
}
