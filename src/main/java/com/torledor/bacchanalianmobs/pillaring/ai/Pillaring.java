package com.torledor.bacchanalianmobs.pillaring.ai;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.MutexConstants;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.reaching.main.EnumReachTargetAI;
import com.torledor.bacchanalianmobs.reaching.main.IReachingMethod;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;

/**
 * Pillaring: the mob jumps and places the configured block under itself, again and again, to climb
 * up to a target standing above it. The task runs only after enablePillaring and stops once the
 * mob's feet are level with the target's, or when it cannot climb any further.
 */
public class Pillaring extends EntityAIBase implements IReachingMethod {

    private final EntityLiving mob;

    // Null when the block id names no block; the task never runs then.
    private final IBlockState blockState;

    /**
     * Only enablePillaring sets this. func_75251_c and stopAdvancedReaching clear it.
     */
    private boolean enabled = false;

    // The block the mob jumped from; it is filled once the mob is above it.
    private BlockPos pillarPos = null;
    /**
     * This counts ticks since the jump started. After 20 ticks back on the ground, a new jump is
     * tried.
     */
    private int jumpTicks = 0;

    public Pillaring(EntityLiving mob, String blockId) {
        this.mob = mob;

        Block block = Block.func_149684_b(blockId);
        // The block's default state is what gets placed.
        this.blockState = block == null ? null : block.func_176223_P();

        if (this.blockState == null && BacchanalianMobs.debug) {
            System.err.println("Unknown pillaring block: " + blockId);
        }

        // These mutex bits keep other reaching and movement tasks from running alongside.
        this.func_75248_a(MutexConstants.REACHING_AND_RELATED | MutexConstants.blockMovement());
    }

    /**
     * Schedules pillaring on the server thread; the first Pillaring task in the mob's tasks list is
     * enabled, if reaching is allowed.
     */
    public static void enablePillaring(EntityLiving mob) {
        // The flag is set from a task queued on the server thread, not directly by the caller.
        mob.func_184102_h().func_152344_a(() -> {
            if (!((ITargetAndReaching) mob).getReachingLauncher().isReachingAllowed()) {
                return;
            }

            // Only the first Pillaring task is enabled. Any further one stays off.
            for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
                if (entry.field_75733_a instanceof Pillaring) {
                    ((Pillaring) entry.field_75733_a).enabled = true;
                    return;
                }
            }

            if (BacchanalianMobs.debug) {
                System.err.println("Unable to enable " + Pillaring.class.getSimpleName() + ": the mob has no such task");
            }
        });
    }

    @Override
    public boolean func_75250_a() {
        return this.should();
    }

    @Override
    public boolean func_75253_b() {
        return this.should();
    }

    /**
     * Starting and continuing share this test, so the task stops on the tick the height gap drops
     * below one block.
     */
    private boolean should() {
        if (!this.enabled || this.blockState == null) return false;

        EntityLivingBase target = this.mob.func_70638_az();
        // A target LawfulTarget rejects stops the climb.
        if (!LawfulTarget.lawfulTarget(target)) return false;

        // Climbing is done when the mob's feet reach the target's feet level.
        return target.field_70163_u - this.mob.field_70163_u >= 1.0D;
    }

    @Override
    public void func_75249_e() {
        this.pillarPos = null;
        this.jumpTicks = 0;
        // The current path is cleared so navigation does not pull the mob off its pillar.
        this.mob.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75251_c() {
        // A stopped task has to be enabled again by the launcher.
        this.enabled = false;
        this.pillarPos = null;
        this.jumpTicks = 0;
    }

    @Override
    public void func_75246_d() {
        EntityLivingBase target = this.mob.func_70638_az();
        if (target != null) {
            // The mob keeps facing the target, turning at most 30 degrees per tick on each axis.
            this.mob.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        }

        if (this.pillarPos == null) {
            // A jump starts only from the ground.
            if (!this.mob.field_70122_E) return;

            BlockPos feet = new BlockPos(this.mob);
            // The block above the mob's head must be free, as the mob rises one block per step.
            BlockPos aboveHead = feet.func_177981_b(MathHelper.func_76123_f(this.mob.field_70131_O));

            // The feet block, which will be filled, and the head block must both be free. A
            // 1.95-high mob checks the block two above its feet.
            if (!isFreeSpace(feet) || !isFreeSpace(aboveHead)) {
                if (BacchanalianMobs.debug) System.out.println("Pillaring: no room to climb");
                // Stopping here also clears enabled, so pillaring needs enabling again.
                this.func_75251_c();
                return;
            }

            this.pillarPos = feet;
            this.jumpTicks = 0;
            // Horizontal motion is zeroed so the mob rises straight above the block it jumped
            // from.
            this.mob.field_70159_w = 0.0D;
            this.mob.field_70179_y = 0.0D;
            this.mob.func_70683_ar().func_75660_a();
            return;
        }

        this.jumpTicks++;

        // Once the mob's hitbox is fully above the block it jumped from, the block is placed there.
        if (this.mob.func_174813_aQ().field_72338_b >= this.pillarPos.func_177956_o() + 1.0D) {
            // The block is placed only if the spot is still free. Either way the next tick starts
            // a new jump from there.
            if (isFreeSpace(this.pillarPos)) {
                this.mob.field_70170_p.func_175656_a(this.pillarPos, this.blockState);
                this.mob.field_70170_p.func_184133_a(null, this.pillarPos,
                        this.blockState.func_177230_c().getSoundType(this.blockState, this.mob.field_70170_p, this.pillarPos, this.mob).func_185841_e(),
                        SoundCategory.BLOCKS, 1.0F, 1.0F);
            }
            this.pillarPos = null;
        } else if (this.mob.field_70122_E && this.jumpTicks > 20) {
            // The jump did not lift the mob high enough: jump again.
            this.pillarPos = null;
        }
    }

    /**
     * Air, or a block whose material is replaceable, counts as free.
     */
    private boolean isFreeSpace(BlockPos pos) {
        return this.mob.field_70170_p.func_175623_d(pos)
                || this.mob.field_70170_p.func_180495_p(pos).func_185904_a().func_76222_j();
    }

    @Override
    public EnumReachTargetAI getVariant() {
        return EnumReachTargetAI.PILLARING;
    }

    @Override
    public void stopAdvancedReaching() {
        // Only the flag is cleared. The task then fails its next continue check and stops.
        this.enabled = false;
    }
}
