// Stand-in for Minecraft 1.12.2's PathNavigate (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * Finds paths with the PathFinder from func_179679_a and walks the mob along them through its move helper.
 * Every overridable step is called virtually, as the game does.
 */
public abstract class PathNavigate {
    protected EntityLiving field_75515_a;
    protected World field_75513_b;
    /** protected in the game; the mod reads it from outside (BreakPillarAI) */
    @Nullable
    public Path field_75514_c;
    protected double field_75511_d;
    /** FOLLOW_RANGE, the search range */
    protected IAttributeInstance field_75512_e;
    /** ticks of navigation so far */
    protected int field_75510_g;
    /** tick and position of the last progress check */
    protected int field_75520_h;
    protected Vec3d field_75521_i = new Vec3d(0.0D, 0.0D, 0.0D);
    /** node being timed, time spent on it, time allowed (ms of game time, 50 per tick) */
    protected Vec3d field_188557_k = new Vec3d(0.0D, 0.0D, 0.0D);
    protected long field_188558_l;
    protected long field_188559_m;
    protected double field_188560_n;
    protected float field_188561_o = 0.5F;
    /** a block changed on the path: repath on the next tick */
    protected boolean field_188562_p;
    protected long field_188563_q;
    protected NodeProcessor field_179695_a;
    protected BlockPos field_188564_r;
    protected PathFinder field_179681_j;

    public PathNavigate(EntityLiving entity, World world) {
        this.field_75515_a = entity;
        this.field_75513_b = world;
        this.field_75512_e = entity.func_110148_a(SharedMonsterAttributes.field_111265_b);
        // may be null: subclasses that build their finder later set field_179681_j themselves
        this.field_179681_j = this.func_179679_a();
    }

    /** getPathFinder */
    protected abstract PathFinder func_179679_a();

    /** getPathSearchRange */
    public float func_111269_d() {
        // A mob without the follow-range attribute gets 16 here. The game's getPathSearchRange has
        // no such check or fallback: it reads the attribute value directly, so a missing attribute
        // throws there.
        if (this.field_75512_e == null) {
            this.field_75512_e = this.field_75515_a.func_110148_a(SharedMonsterAttributes.field_111265_b);
        }
        return this.field_75512_e == null ? 16.0F : (float) this.field_75512_e.func_111126_e();
    }

    /** updatePath: repath to the last target, at most once a second */
    public void func_188554_j() {
        if (this.field_75513_b.func_82737_E() - this.field_188563_q > 20L) {
            if (this.field_188564_r != null) {
                this.field_75514_c = null;
                this.field_75514_c = this.func_179680_a(this.field_188564_r);
                this.field_188563_q = this.field_75513_b.func_82737_E();
                this.field_188562_p = false;
            }
        } else {
            this.field_188562_p = true;
        }
    }

    /** getPathToXYZ */
    @Nullable
    public Path func_75488_a(double x, double y, double z) {
        return this.func_179680_a(new BlockPos(x, y, z));
    }

    /** getPathToPos */
    @Nullable
    public Path func_179680_a(BlockPos pos) {
        // The null check on the finder is this stub's own. The game checks only canNavigate before
        // the cached-path test.
        if (!this.func_75485_k() || this.field_179681_j == null) {
            return null;
        }
        if (this.field_75514_c != null && !this.field_75514_c.func_75879_b() && pos.equals(this.field_188564_r)) {
            return this.field_75514_c;
        }
        this.field_188564_r = pos;
        // The finder searches the live world here. The game first builds a ChunkCache reaching the
        // search range plus 8 blocks around the mob, runs the search on that cache instead, and
        // wraps the search in a profiler section.
        return this.field_179681_j.func_186336_a(this.field_75513_b, this.field_75515_a, pos, this.func_111269_d());
    }

    /** getPathToEntityLiving */
    @Nullable
    public Path func_75494_a(Entity target) {
        if (!this.func_75485_k() || this.field_179681_j == null) {
            return null;
        }
        BlockPos pos = new BlockPos(target);
        if (this.field_75514_c != null && !this.field_75514_c.func_75879_b() && pos.equals(this.field_188564_r)) {
            return this.field_75514_c;
        }
        this.field_188564_r = pos;
        // As for positions, the game hands the finder a ChunkCache around the mob rather than the
        // world itself.
        return this.field_179681_j.func_186333_a(this.field_75513_b, this.field_75515_a, target, this.func_111269_d());
    }

    /** tryMoveToXYZ */
    public boolean func_75492_a(double x, double y, double z, double speed) {
        return this.func_75484_a(this.func_75488_a(x, y, z), speed);
    }

    /** tryMoveToEntityLiving */
    public boolean func_75497_a(Entity target, double speed) {
        Path path = this.func_75494_a(target);
        return path != null && this.func_75484_a(path, speed);
    }

    /** setPath: false (and no path) for null or empty */
    public boolean func_75484_a(@Nullable Path path, double speed) {
        if (path == null) {
            this.field_75514_c = null;
            return false;
        }
        if (!path.func_75876_a(this.field_75514_c)) {
            this.field_75514_c = path;
        }
        this.func_75487_m();
        if (this.field_75514_c.func_75874_d() <= 0) {
            return false;
        }
        this.field_75511_d = speed;
        this.field_75520_h = this.field_75510_g;
        this.field_75521_i = this.func_75502_i();
        return true;
    }

    /** getPath */
    @Nullable
    public Path func_75505_d() {
        return this.field_75514_c;
    }

    /** onUpdateNavigation: advance along the path and steer the move helper at the current point */
    public void func_75501_e() {
        ++this.field_75510_g;
        if (this.field_188562_p) {
            this.func_188554_j();
        }
        if (this.func_75500_f()) {
            return;
        }
        if (this.func_75485_k()) {
            this.func_75508_h();
        } else if (this.field_75514_c != null && this.field_75514_c.func_75873_e() < this.field_75514_c.func_75874_d()) {
            // falling or riding: skip a point directly below
            Vec3d pos = this.func_75502_i();
            Vec3d next = this.field_75514_c.func_75881_a(this.field_75515_a, this.field_75514_c.func_75873_e());
            if (pos.field_72448_b > next.field_72448_b && !this.field_75515_a.field_70122_E
                    && MathHelper.func_76128_c(pos.field_72450_a) == MathHelper.func_76128_c(next.field_72450_a)
                    && MathHelper.func_76128_c(pos.field_72449_c) == MathHelper.func_76128_c(next.field_72449_c)) {
                this.field_75514_c.func_75872_c(this.field_75514_c.func_75873_e() + 1);
            }
        }
        this.func_192876_m();
        if (!this.func_75500_f()) {
            Vec3d target = this.field_75514_c.func_75878_a(this.field_75515_a);
            BlockPos below = new BlockPos(target.field_72450_a, target.field_72448_b, target.field_72449_c).func_177977_b();
            AxisAlignedBB box = this.field_75513_b.func_180495_p(below).func_185900_c(this.field_75513_b, below);
            double y = target.field_72448_b - (1.0D - box.field_72337_e);
            this.field_75515_a.func_70605_aq().func_75642_a(target.field_72450_a, y, target.field_72449_c, this.field_75511_d);
        }
    }

    /** debugPathFinding */
    protected void func_192876_m() {
    }

    /** pathFollow: pass reached points, and skip ahead to the furthest point in straight reach at this height */
    protected void func_75508_h() {
        Vec3d pos = this.func_75502_i();
        Path path = this.field_75514_c;
        int end = path.func_75874_d();
        for (int j = path.func_75873_e(); j < path.func_75874_d(); ++j) {
            if ((double) path.func_75877_a(j).field_75837_b != Math.floor(pos.field_72448_b)) {
                end = j;
                break;
            }
        }
        float width = this.field_75515_a.field_70130_N;
        this.field_188561_o = width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
        Vec3d current = path.func_186310_f();
        if (MathHelper.func_76135_e((float) (this.field_75515_a.field_70165_t - (current.field_72450_a + 0.5D))) < this.field_188561_o
                && MathHelper.func_76135_e((float) (this.field_75515_a.field_70161_v - (current.field_72449_c + 0.5D))) < this.field_188561_o
                && Math.abs(this.field_75515_a.field_70163_u - current.field_72448_b) < 1.0D) {
            path.func_75872_c(path.func_75873_e() + 1);
        }
        int sizeX = MathHelper.func_76123_f(this.field_75515_a.field_70130_N);
        int sizeY = MathHelper.func_76123_f(this.field_75515_a.field_70131_O);
        for (int j = end - 1; j >= path.func_75873_e(); --j) {
            if (this.func_75493_a(pos, path.func_75881_a(this.field_75515_a, j), sizeX, sizeY, sizeX)) {
                path.func_75872_c(j);
                break;
            }
        }
        this.func_179677_a(pos);
    }

    /** checkForStuck: drop the path when the mob made no progress for 100 ticks, or spends 3x the expected time on one point */
    protected void func_179677_a(Vec3d pos) {
        if (this.field_75510_g - this.field_75520_h > 100) {
            if (pos.func_72436_e(this.field_75521_i) < 2.25D) {
                this.func_75499_g();
            }
            this.field_75520_h = this.field_75510_g;
            this.field_75521_i = pos;
        }
        if (this.field_75514_c != null && !this.field_75514_c.func_75879_b()) {
            // Time on a node is counted here as 50 ms per navigation tick, so the 3x limit is
            // reached after a fixed number of ticks. The game measures it with
            // System.currentTimeMillis, so there the limit follows real elapsed time whatever the
            // tick rate.
            long now = (long) this.field_75510_g * 50L;
            Vec3d node = this.field_75514_c.func_186310_f();
            if (same(node, this.field_188557_k)) {
                this.field_188558_l += now - this.field_188559_m;
            } else {
                this.field_188557_k = node;
                double distance = Math.sqrt(pos.func_72436_e(node));
                float speed = this.field_75515_a.func_70689_ay();
                this.field_188560_n = speed > 0.0F ? distance / (double) speed * 1000.0D : 0.0D;
            }
            if (this.field_188560_n > 0.0D && (double) this.field_188558_l > this.field_188560_n * 3.0D) {
                this.field_188557_k = new Vec3d(0.0D, 0.0D, 0.0D);
                this.field_188558_l = 0L;
                this.field_188560_n = 0.0D;
                this.func_75499_g();
            }
            this.field_188559_m = now;
        }
    }

    private static boolean same(Vec3d a, Vec3d b) {
        return a.field_72450_a == b.field_72450_a && a.field_72448_b == b.field_72448_b && a.field_72449_c == b.field_72449_c;
    }

    /** noPath */
    public boolean func_75500_f() {
        return this.field_75514_c == null || this.field_75514_c.func_75879_b();
    }

    /** clearPath */
    public void func_75499_g() {
        this.field_75514_c = null;
    }

    /** getEntityPosition */
    protected abstract Vec3d func_75502_i();

    /** canNavigate */
    protected abstract boolean func_75485_k();

    /** isInLiquid */
    protected boolean func_75506_l() {
        return this.field_75515_a.func_70090_H() || this.field_75515_a.func_180799_ab();
    }

    /** removeSunnyPath: lifts points that lie inside a cauldron */
    protected void func_75487_m() {
        if (this.field_75514_c == null) {
            return;
        }
        for (int i = 0; i < this.field_75514_c.func_75874_d(); ++i) {
            PathPoint p = this.field_75514_c.func_75877_a(i);
            PathPoint next = i + 1 < this.field_75514_c.func_75874_d() ? this.field_75514_c.func_75877_a(i + 1) : null;
            Block block = this.field_75513_b.func_180495_p(new BlockPos(p.field_75839_a, p.field_75837_b, p.field_75838_c)).func_177230_c();
            if (block == Blocks.field_150383_bp) {
                this.field_75514_c.func_186309_a(i, p.func_186283_a(p.field_75839_a, p.field_75837_b + 1, p.field_75838_c));
                if (next != null && p.field_75837_b >= next.field_75837_b) {
                    this.field_75514_c.func_186309_a(i + 1, next.func_186283_a(next.field_75839_a, p.field_75837_b + 1, next.field_75838_c));
                }
            }
        }
    }

    /** isDirectPathBetweenPoints */
    protected abstract boolean func_75493_a(Vec3d from, Vec3d to, int sizeX, int sizeY, int sizeZ);

    /** canEntityStandOnPos */
    public boolean func_188555_b(BlockPos pos) {
        return this.field_75513_b.func_180495_p(pos.func_177977_b()).func_185913_b();
    }

    // MCP name, used by a few project lines
    @Nullable
    public Path getPath() {
        return this.func_75505_d();
    }
}
