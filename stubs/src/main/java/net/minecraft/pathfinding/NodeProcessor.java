// Stand-in for Minecraft 1.12.2's NodeProcessor (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.IntHashMap;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;

public abstract class NodeProcessor {
    protected IBlockAccess field_176169_a;
    protected EntityLiving field_186326_b;
    /** points of the current search, by coordinate hash */
    protected final IntHashMap<PathPoint> field_176167_b = new IntHashMap<PathPoint>();
    protected int field_176168_c;
    protected int field_176165_d;
    protected int field_176166_e;
    protected boolean field_176180_f;
    protected boolean field_176179_g;
    protected boolean field_186328_h;

    /** init: binds world and mob for one search and sizes the mob in blocks. */
    public void func_186315_a(IBlockAccess source, EntityLiving mob) {
        this.field_176169_a = source;
        this.field_186326_b = mob;
        this.field_176167_b.func_76046_c();
        this.field_176168_c = MathHelper.func_76141_d(mob.field_70130_N + 1.0F);
        this.field_176165_d = MathHelper.func_76141_d(mob.field_70131_O + 1.0F);
        this.field_176166_e = MathHelper.func_76141_d(mob.field_70130_N + 1.0F);
    }

    /** postProcess */
    public void func_176163_a() {
        this.field_176169_a = null;
        this.field_186326_b = null;
    }

    /** openPoint: the one point object for these coordinates in this search. */
    protected PathPoint func_176159_a(int x, int y, int z) {
        int hash = PathPoint.func_75830_a(x, y, z);
        PathPoint point = this.field_176167_b.func_76041_a(hash);
        if (point == null) {
            point = new PathPoint(x, y, z);
            this.field_176167_b.func_76038_a(hash, point);
        }
        return point;
    }

    /** getStart */
    public abstract PathPoint func_186318_b();

    /** getPathPointToCoords */
    public abstract PathPoint func_186325_a(double x, double y, double z);

    /** findPathOptions: fills options with the reachable neighbours of current, returns how many. */
    public abstract int func_186320_a(PathPoint[] options, PathPoint current, PathPoint target, float maxDistance);

    /** getPathNodeType for a mob-sized box at x, y, z */
    public abstract PathNodeType func_186319_a(IBlockAccess world, int x, int y, int z, EntityLiving mob,
            int xSize, int ySize, int zSize, boolean canBreakDoors, boolean canEnterDoors);

    /** getPathNodeType of one block */
    public abstract PathNodeType func_186330_a(IBlockAccess world, int x, int y, int z);

    public void func_186317_a(boolean canEnterDoors) {
        this.field_176180_f = canEnterDoors;
    }

    public void func_186321_b(boolean canOpenDoors) {
        this.field_176179_g = canOpenDoors;
    }

    public void func_186316_c(boolean canSwim) {
        this.field_186328_h = canSwim;
    }

    public boolean func_186323_c() {
        return this.field_176180_f;
    }

    public boolean func_186324_d() {
        return this.field_176179_g;
    }

    public boolean func_186322_e() {
        return this.field_186328_h;
    }
}
