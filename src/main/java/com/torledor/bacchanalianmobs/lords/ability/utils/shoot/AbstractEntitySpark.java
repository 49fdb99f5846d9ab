/*
 * Base for homing sparks that travel toward a target in block-aligned legs, each leg on an axis
 * different from the one before. The owner-and-target constructor centres the spark in the owner's
 * block and picks the first leg. On the server each tick eases motion toward stored deltas,
 * ray-traces for hits, and reroutes when steps run out, a solid block lies ahead, or the spark
 * lines up with the target on its travel axis. Owner and target are saved as UUID plus block
 * position and looked up again, once, near that position after loading. Subclasses supply the
 * trail particle and the hit effect.
 */
package com.torledor.bacchanalianmobs.lords.ability.utils.shoot;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.ProjectileHelper;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public abstract class AbstractEntitySpark extends Entity {
    /**
     * Null after loading until the lookup finds the entity again; it is passed to the ray trace so
     * the spark does not hit its own owner.
     */
    private EntityLivingBase owner;
    private Entity target;

    private EnumFacing direction;
    private int steps;

    /**
     * Desired velocity per tick; selectNextMoveDirection sets its length to 0.15 or to zero, and
     * update grows each component by 2.5% per tick, clamped to [-1, 1].
     */
    private double targetDeltaX;
    private double targetDeltaY;
    private double targetDeltaZ;

    /**
     * Set only by the NBT read and cleared after a single lookup, whether or not the entity was
     * found.
     */
    private UUID ownerUniqueId;
    private BlockPos ownerBlockPos;

    private UUID targetUniqueId;
    private BlockPos targetBlockPos;

    public AbstractEntitySpark(World world) {
        super(world);
        this.func_70105_a(0.3125f, 0.3125f);
        this.field_70145_X = true;
    }

    @Nonnull
    @Override
    public SoundCategory func_184176_by() { return SoundCategory.HOSTILE; }

    /**
     * Client-side spawn at a given position and velocity with no owner, target or direction, so no
     * route selection happens for it.
     */
    @SideOnly(Side.CLIENT)
    public AbstractEntitySpark(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        this(world);
        this.func_70012_b(x, y, z, this.field_70177_z, this.field_70125_A);
        this.field_70159_w = motionX;
        this.field_70181_x = motionY;
        this.field_70179_y = motionZ;
    }

    public AbstractEntitySpark(World world, EntityLivingBase owner, Entity target, EnumFacing.Axis axis) {
        this(world);
        this.owner = owner;

        BlockPos ownerPos = new BlockPos(owner);
        // Centres the spark in the owner's block: an owner at x = 10.7 is in block 10, so the
        // spark starts at 10.5.
        double ox = (double)ownerPos.func_177958_n() + 0.5D;
        double oy = (double)ownerPos.func_177956_o() + 0.5D;
        double oz = (double)ownerPos.func_177952_p() + 0.5D;

        this.func_70012_b(ox, oy, oz, this.field_70177_z, this.field_70125_A);
        this.target = target;
        this.direction = EnumFacing.UP;
        // The given axis is excluded from the first leg's choices.
        this.selectNextMoveDirection(axis);
    }

    @Override
    protected void func_70014_b(@Nonnull NBTTagCompound compound) {
        if (this.owner != null) {
            // The current block position is stored beside the UUID as the centre of the search box
            // used after loading.
            BlockPos ownerBlockPos = new BlockPos(this.owner);
            NBTTagCompound ownerNBT = NBTUtil.func_186862_a(owner.func_110124_au());
            ownerNBT.func_74768_a("X", ownerBlockPos.func_177958_n());
            ownerNBT.func_74768_a("Y", ownerBlockPos.func_177956_o());
            ownerNBT.func_74768_a("Z", ownerBlockPos.func_177952_p());
            compound.func_74782_a("Owner", ownerNBT);
        }

        if (this.target != null) {
            BlockPos targetBlockPos = new BlockPos(this.target);
            NBTTagCompound targetNBT = NBTUtil.func_186862_a(target.func_110124_au());
            targetNBT.func_74768_a("X", targetBlockPos.func_177958_n());
            targetNBT.func_74768_a("Y", targetBlockPos.func_177956_o());
            targetNBT.func_74768_a("Z", targetBlockPos.func_177952_p());
            compound.func_74782_a("Target", targetNBT);
        }

        // Direction is null while the spark heads straight at a close target; it is then omitted
        // and reads back as null.
        if (this.direction != null) compound.func_74768_a("Dir", this.direction.func_176745_a());

        compound.func_74768_a("Steps", this.steps);
        compound.func_74780_a("TXD", this.targetDeltaX);
        compound.func_74780_a("TYD", this.targetDeltaY);
        compound.func_74780_a("TZD", this.targetDeltaZ);
    }

    @Override
    protected void func_70037_a(@Nonnull NBTTagCompound compound) {
        // Only ids and positions are restored here; the owner and target entities are found later
        // in the update.
        this.steps = compound.func_74762_e("Steps");
        this.targetDeltaX = compound.func_74769_h("TXD");
        this.targetDeltaY = compound.func_74769_h("TYD");
        this.targetDeltaZ = compound.func_74769_h("TZD");

        // Type 99 matches any numeric tag, so Dir is accepted however the integer was stored.
        if (compound.func_150297_b("Dir", 99)) this.direction = EnumFacing.func_82600_a(compound.func_74762_e("Dir"));

        // Type 10 is a compound tag.
        if (compound.func_150297_b("Owner", 10)) {
            NBTTagCompound ownerNBT = compound.func_74775_l("Owner");
            this.ownerUniqueId = NBTUtil.func_186860_b(ownerNBT);
            this.ownerBlockPos = new BlockPos(ownerNBT.func_74762_e("X"), ownerNBT.func_74762_e("Y"), ownerNBT.func_74762_e("Z"));
        }

        if (compound.func_150297_b("Target", 10)) {
            NBTTagCompound targetNBT = compound.func_74775_l("Target");
            this.targetUniqueId = NBTUtil.func_186860_b(targetNBT);
            this.targetBlockPos = new BlockPos(targetNBT.func_74762_e("X"), targetNBT.func_74762_e("Y"), targetNBT.func_74762_e("Z"));
        }
    }

    protected void func_70088_a() {}

    private void setDirection(@Nullable EnumFacing direction) { this.direction = direction; }

    private void selectNextMoveDirection(@Nullable EnumFacing.Axis sourceAxis) {
        // Offsets aim at the centre of the target block; with a target, the Y offset becomes half
        // its height so the spark aims at its middle.
        double centerX = 0.5D;
        double centerY = 0.5D;
        double centerZ = 0.5D;

        BlockPos targetPosition;

        if (this.target == null) {
            // Without a target the spark aims at the block directly below itself.
            targetPosition = (new BlockPos(this)).func_177977_b();
        } else {
            centerY = (double)this.target.field_70131_O * 0.5D;
            // Example: a target 1.8 high at y = 64.0 gives centerY 0.9, a block at y 64, and an
            // aim height of 64.9.
            targetPosition = new BlockPos(this.target.field_70165_t, this.target.field_70163_u + centerY, this.target.field_70161_v);
        }

        double i = (double)targetPosition.func_177958_n() + centerX;
        double j = (double)targetPosition.func_177956_o() + centerY;
        double k = (double)targetPosition.func_177952_p() + centerZ;

        EnumFacing newDirection = null;
        // Route selection only runs while the squared distance to the target block's coordinates
        // is at least 4; closer, direction becomes null and the spark heads straight at the aim
        // point.
        if (targetPosition.func_177957_d(this.field_70165_t, this.field_70163_u, this.field_70161_v) >= 4.0D) {

            BlockPos currentPosition = new BlockPos(this);
            List<EnumFacing> directions = Lists.newArrayList();

            // For each axis other than the previous leg's, at most one direction is offered: the
            // one that closes the gap, and only if the neighbouring block on that side is empty.
            if (sourceAxis != EnumFacing.Axis.X) {
                if (currentPosition.func_177958_n() < targetPosition.func_177958_n() && this.field_70170_p.func_175623_d(currentPosition.func_177974_f())) {
                    directions.add(EnumFacing.EAST);
                } else if (currentPosition.func_177958_n() > targetPosition.func_177958_n() && this.field_70170_p.func_175623_d(currentPosition.func_177976_e())) {
                    directions.add(EnumFacing.WEST);
                }
            }

            if (sourceAxis != EnumFacing.Axis.Y) {
                if (currentPosition.func_177956_o() < targetPosition.func_177956_o() && this.field_70170_p.func_175623_d(currentPosition.func_177984_a())) {
                    directions.add(EnumFacing.UP);
                } else if (currentPosition.func_177956_o() > targetPosition.func_177956_o() && this.field_70170_p.func_175623_d(currentPosition.func_177977_b())) {
                    directions.add(EnumFacing.DOWN);
                }
            }

            if (sourceAxis != EnumFacing.Axis.Z) {
                if (currentPosition.func_177952_p() < targetPosition.func_177952_p() && this.field_70170_p.func_175623_d(currentPosition.func_177968_d())) {
                    directions.add(EnumFacing.SOUTH);
                } else if (currentPosition.func_177952_p() > targetPosition.func_177952_p() && this.field_70170_p.func_175623_d(currentPosition.func_177978_c())) {
                    directions.add(EnumFacing.NORTH);
                }
            }

            // A random facing is the fallback when no direction reduces the distance.
            newDirection = EnumFacing.func_176741_a(this.field_70146_Z);

            if (directions.isEmpty()) {
                // Up to five more random picks look for an empty neighbour; after five failures
                // the last pick is kept even if the way is blocked.
                int k1 = 5;
                while (!this.field_70170_p.func_175623_d(currentPosition.func_177972_a(newDirection)) && k1 > 0) {
                    newDirection = EnumFacing.func_176741_a(this.field_70146_Z);
                    --k1;
                }
            } else newDirection = directions.get(this.field_70146_Z.nextInt(directions.size()));

            // The new aim point is one block along the chosen direction from the exact current
            // position.
            i = this.field_70165_t + (double)newDirection.func_82601_c();
            j = this.field_70163_u + (double)newDirection.func_96559_d();
            k = this.field_70161_v + (double)newDirection.func_82599_e();
        }

        this.setDirection(newDirection);
        double xDistanceFinal = i - this.field_70165_t;
        double yDistanceFinal = j - this.field_70163_u;
        double zDistanceFinal = k - this.field_70161_v;

        // Scales the offset to a length of 0.15: a leg to the east has offset (1, 0, 0), length 1,
        // and delta (0.15, 0, 0). A zero offset gives zero deltas and avoids dividing by zero.
        double d3 = MathHelper.func_76133_a(xDistanceFinal * xDistanceFinal + yDistanceFinal * yDistanceFinal + zDistanceFinal * zDistanceFinal);
        if (d3 == 0.0D) {
            this.targetDeltaX = 0.0D;
            this.targetDeltaY = 0.0D;
            this.targetDeltaZ = 0.0D;
        } else {
            this.targetDeltaX = xDistanceFinal / d3 * 0.15D;
            this.targetDeltaY = yDistanceFinal / d3 * 0.15D;
            this.targetDeltaZ = zDistanceFinal / d3 * 0.15D;
        }

        // Marks the velocity as changed so it is sent to clients.
        this.field_70160_al = true;
        // The next forced reroute comes after 10, 20, 30, 40 or 50 ticks.
        this.steps = 10 + this.field_70146_Z.nextInt(5) * 10;
    }

    public void func_70071_h_() {
        // On peaceful difficulty the server removes sparks instead of updating them.
        if (!this.field_70170_p.field_72995_K && this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
            this.func_70106_y();
        } else {
            super.func_70071_h_();

            if (!this.field_70170_p.field_72995_K) {
                // The lookup searches a box 2 blocks around the saved position, and the UUID is
                // cleared even on failure; a target that has moved further away is not found, and
                // the spark then falls under gravity.
                if (this.target == null && this.targetUniqueId != null) {
                    for (EntityLivingBase e : this.field_70170_p.func_72872_a(EntityLivingBase.class, new AxisAlignedBB(this.targetBlockPos.func_177982_a(-2, -2, -2), this.targetBlockPos.func_177982_a(2, 2, 2)))) {
                        if (e.func_110124_au().equals(this.targetUniqueId)) {
                            this.target = e;
                            break;
                        }
                    }
                    this.targetUniqueId = null;
                }

                if (this.owner == null && this.ownerUniqueId != null) {
                    for (EntityLivingBase livingBase : this.field_70170_p.func_72872_a(EntityLivingBase.class, new AxisAlignedBB(this.ownerBlockPos.func_177982_a(-2, -2, -2), this.ownerBlockPos.func_177982_a(2, 2, 2)))) {
                        if (livingBase.func_110124_au().equals(this.ownerUniqueId)) {
                            this.owner = livingBase;
                            break;
                        }
                    }
                    this.ownerUniqueId = null;
                }

                // A target counts as valid while alive and, for players, while not in spectator
                // mode.
                if (this.target != null && this.target.func_70089_S() && (!(this.target instanceof EntityPlayer) || !((EntityPlayer)this.target).func_175149_v())) {
                    // Deltas grow by 2.5% per tick: 0.15 reaches about 0.246 after 20 ticks, since
                    // 1.025 to the 20th power is roughly 1.64.
                    this.targetDeltaX = MathHelper.func_151237_a(this.targetDeltaX * 1.025D, -1.0D, 1.0D);
                    this.targetDeltaY = MathHelper.func_151237_a(this.targetDeltaY * 1.025D, -1.0D, 1.0D);
                    this.targetDeltaZ = MathHelper.func_151237_a(this.targetDeltaZ * 1.025D, -1.0D, 1.0D);
                    // Motion closes 20% of the gap to the desired velocity each tick, which
                    // smooths the turns between legs.
                    this.field_70159_w += (this.targetDeltaX - this.field_70159_w) * 0.2D;
                    this.field_70181_x += (this.targetDeltaY - this.field_70181_x) * 0.2D;
                    this.field_70179_y += (this.targetDeltaZ - this.field_70179_y) * 0.2D;
                } else if (!this.func_189652_ae()) this.field_70181_x -= 0.04D;

                RayTraceResult raytraceresult = ProjectileHelper.func_188802_a(this, true, false, this.owner);

                // The hit handler is skipped when the impact event reports it was cancelled.
                if (raytraceresult != null && !ForgeEventFactory.onProjectileImpact(this, raytraceresult)) this.bulletHit(raytraceresult);
            }

            // The position is set directly from motion, with no block collision in this step.
            this.func_70107_b(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);

            ProjectileHelper.func_188803_a(this, 0.5F);

            // Clients draw the trail one motion step behind the spark; route logic runs only on
            // the server, and only while the target entity has not been removed.
            if (this.field_70170_p.field_72995_K) this.field_70170_p.func_175688_a(this.getParticleType(), this.field_70165_t - this.field_70159_w, this.field_70163_u - this.field_70181_x + 0.15D, this.field_70161_v - this.field_70179_y, 0.0D, 0.0D, 0.0D);
            else if (this.target != null && !this.target.field_70128_L) {
                // Steps count down only in this server branch, and when they reach zero the next
                // leg avoids the current travel axis.
                if (this.steps > 0) {
                    --this.steps;
                    if (this.steps == 0) this.selectNextMoveDirection(this.direction == null ? null : this.direction.func_176740_k());
                }

                if (this.direction != null) {
                    BlockPos blockpos = new BlockPos(this);
                    EnumFacing.Axis enumfacing$axis = this.direction.func_176740_k();

                    // A full solid block in the next cell along the direction forces a new leg on
                    // another axis.
                    if (this.field_70170_p.func_175677_d(blockpos.func_177972_a(this.direction), false)) this.selectNextMoveDirection(enumfacing$axis);
                    else {
                        BlockPos blockpos1 = new BlockPos(this.target);

                        // Once the spark's block coordinate on the travel axis equals the
                        // target's, further motion on that axis would overshoot, so a new leg on
                        // another axis is chosen.
                        if (enumfacing$axis == EnumFacing.Axis.X && blockpos.func_177958_n() == blockpos1.func_177958_n() || enumfacing$axis == EnumFacing.Axis.Z && blockpos.func_177952_p() == blockpos1.func_177952_p() || enumfacing$axis == EnumFacing.Axis.Y && blockpos.func_177956_o() == blockpos1.func_177956_o()) this.selectNextMoveDirection(enumfacing$axis);
                    }
                }
            }
        }
    }

    protected EntityLivingBase getOwner() { return this.owner; }

    public boolean func_70027_ad() { return false; }

    @SideOnly(Side.CLIENT)
    public boolean func_70112_a(double distance) { return distance < 16384.0D; }

    public float func_70013_c() { return 1.0F; }

    @SideOnly(Side.CLIENT)
    public int func_70070_b() { return 15728880; }

    protected abstract EnumParticleTypes getParticleType();

    protected abstract void bulletHit(RayTraceResult result);

    /**
     * Lets the spark be hit, so the damage handler below can destroy it.
     */
    public boolean func_70067_L() { return true; }

    public boolean func_70097_a(@Nonnull DamageSource source, float amount) {
        // Any damage on the server destroys the spark with a sound and 15 crit particles; true is
        // returned on both sides.
        if (!this.field_70170_p.field_72995_K) {
            this.func_184185_a(SoundEvents.field_187777_eQ, 1.0F, 1.0F);
            ((WorldServer)this.field_70170_p).func_175739_a(EnumParticleTypes.CRIT, this.field_70165_t, this.field_70163_u, this.field_70161_v, 15, 0.2D, 0.2D, 0.2D, 0.0D);
            this.func_70106_y();
        }
        return true;
    }
}
