// Stand-in for Minecraft 1.12.2's Path (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;

public class Path {
    public final PathPoint[] field_75884_a;
    /** current index */
    protected int field_75882_b;
    /** logical length */
    public int field_75883_c;

    public Path(PathPoint[] points) {
        this.field_75884_a = points;
        this.field_75883_c = points.length;
    }

    /** incrementPathIndex */
    public void func_75875_a() {
        ++this.field_75882_b;
    }

    /** isFinished */
    public boolean func_75879_b() {
        return this.field_75882_b >= this.field_75883_c;
    }

    /** getFinalPathPoint */
    @Nullable
    public PathPoint func_75870_c() {
        return this.field_75883_c > 0 ? this.field_75884_a[this.field_75883_c - 1] : null;
    }

    /** getPathPointFromIndex */
    public PathPoint func_75877_a(int index) {
        return this.field_75884_a[index];
    }

    /** setPoint */
    public void func_186309_a(int index, PathPoint point) {
        this.field_75884_a[index] = point;
    }

    /** getCurrentPathLength */
    public int func_75874_d() {
        return this.field_75883_c;
    }

    /** setCurrentPathLength */
    public void func_75871_b(int length) {
        this.field_75883_c = length;
    }

    /** getCurrentPathIndex */
    public int func_75873_e() {
        return this.field_75882_b;
    }

    /** setCurrentPathIndex */
    public void func_75872_c(int index) {
        this.field_75882_b = index;
    }

    /** getVectorFromIndex: the point's block, centred for the entity's width. */
    public Vec3d func_75881_a(Entity entity, int index) {
        PathPoint p = this.field_75884_a[index];
        double offset = (double) ((int) (entity.field_70130_N + 1.0F)) * 0.5D;
        return new Vec3d((double) p.field_75839_a + offset, p.field_75837_b, (double) p.field_75838_c + offset);
    }

    /** getPosition */
    public Vec3d func_75878_a(Entity entity) {
        return this.func_75881_a(entity, this.field_75882_b);
    }

    /** getCurrentPos */
    public Vec3d func_186310_f() {
        PathPoint p = this.field_75884_a[this.field_75882_b];
        return new Vec3d(p.field_75839_a, p.field_75837_b, p.field_75838_c);
    }

    /** isSamePath: same points, by coordinates. */
    public boolean func_75876_a(Path other) {
        if (other == null || other.field_75884_a.length != this.field_75884_a.length) {
            return false;
        }
        for (int i = 0; i < this.field_75884_a.length; ++i) {
            PathPoint a = this.field_75884_a[i];
            PathPoint b = other.field_75884_a[i];
            if (a.field_75839_a != b.field_75839_a || a.field_75837_b != b.field_75837_b || a.field_75838_c != b.field_75838_c) {
                return false;
            }
        }
        return true;
    }
}
