// Stand-in for Minecraft 1.12.2's ProjectileHelper (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.projectile;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public final class ProjectileHelper {
    /** What the projectile hits on its next motion step: the first block, or else the nearest collidable entity crossed. */
    public static RayTraceResult func_188802_a(Entity projectile, boolean includeEntities, boolean ignoreExcludedEntity, Entity excludedEntity) {
        double x = projectile.field_70165_t, y = projectile.field_70163_u, z = projectile.field_70161_v;
        double mx = projectile.field_70159_w, my = projectile.field_70181_x, mz = projectile.field_70179_y;
        World world = projectile.field_70170_p;
        Vec3d from = new Vec3d(x, y, z);
        Vec3d to = new Vec3d(x + mx, y + my, z + mz);
        RayTraceResult result = world.func_147447_a(from, to, false, true, false);
        if (includeEntities) {
            if (result != null) to = result.field_72307_f;
            AxisAlignedBB bb = projectile.func_174813_aQ();
            AxisAlignedBB area = new AxisAlignedBB(Math.min(bb.field_72340_a, bb.field_72340_a + mx) - 1.0D,
                    Math.min(bb.field_72338_b, bb.field_72338_b + my) - 1.0D, Math.min(bb.field_72339_c, bb.field_72339_c + mz) - 1.0D,
                    Math.max(bb.field_72336_d, bb.field_72336_d + mx) + 1.0D, Math.max(bb.field_72337_e, bb.field_72337_e + my) + 1.0D,
                    Math.max(bb.field_72334_f, bb.field_72334_f + mz) + 1.0D);
            Entity hit = null;
            double best = 0.0D;
            List<Entity> list = world.func_72872_a(Entity.class, area);
            for (Entity e : list) {
                if (e == projectile || !e.func_70067_L() || e.field_70145_X) continue;
                if (!ignoreExcludedEntity && e == excludedEntity) continue;
                AxisAlignedBB eb = e.func_174813_aQ();
                double g = 0.30000001192092896D;
                Vec3d at = intercept(eb.field_72340_a - g, eb.field_72338_b - g, eb.field_72339_c - g,
                        eb.field_72336_d + g, eb.field_72337_e + g, eb.field_72334_f + g, from, to);
                if (at != null) {
                    double d = sq(at, from);
                    if (d < best || best == 0.0D) {
                        hit = e;
                        best = d;
                    }
                }
            }
            if (hit != null) result = new RayTraceResult(hit);
        }
        return result;
    }

    /** Turns the projectile to face its motion, easing by rotationSpeed. */
    public static void func_188803_a(Entity projectile, float rotationSpeed) {
        double mx = projectile.field_70159_w, my = projectile.field_70181_x, mz = projectile.field_70179_y;
        float horizontal = (float) Math.sqrt(mx * mx + mz * mz);
        projectile.field_70177_z = (float) (Math.atan2(mz, mx) * (180D / Math.PI)) + 90.0F;
        projectile.field_70125_A = (float) (Math.atan2(horizontal, my) * (180D / Math.PI)) - 90.0F;
        while (projectile.field_70125_A - projectile.field_70127_C < -180.0F) projectile.field_70127_C -= 360.0F;
        while (projectile.field_70125_A - projectile.field_70127_C >= 180.0F) projectile.field_70127_C += 360.0F;
        while (projectile.field_70177_z - projectile.field_70126_B < -180.0F) projectile.field_70126_B -= 360.0F;
        while (projectile.field_70177_z - projectile.field_70126_B >= 180.0F) projectile.field_70126_B += 360.0F;
        projectile.field_70125_A = projectile.field_70127_C + (projectile.field_70125_A - projectile.field_70127_C) * rotationSpeed;
        projectile.field_70177_z = projectile.field_70126_B + (projectile.field_70177_z - projectile.field_70126_B) * rotationSpeed;
    }

    private static double sq(Vec3d a, Vec3d b) {
        double dx = a.field_72450_a - b.field_72450_a, dy = a.field_72448_b - b.field_72448_b, dz = a.field_72449_c - b.field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    /** host: where the segment from-to first enters the box, or null (slab test). */
    static Vec3d intercept(double x0, double y0, double z0, double x1, double y1, double z1, Vec3d from, Vec3d to) {
        double[] lo = {x0, y0, z0};
        double[] hi = {x1, y1, z1};
        double[] p = {from.field_72450_a, from.field_72448_b, from.field_72449_c};
        double[] d = {to.field_72450_a - p[0], to.field_72448_b - p[1], to.field_72449_c - p[2]};
        // Minecraft's box intercept only reports where the segment crosses a face, so a segment
        // starting inside the grown box yields its exit point, or null if it never leaves; this
        // slab test clamps tMin at 0 and returns the start point instead.
        double tMin = 0.0D, tMax = 1.0D;
        for (int i = 0; i < 3; ++i) {
            if (Math.abs(d[i]) < 1.0E-7D) {
                if (p[i] < lo[i] || p[i] > hi[i]) return null;
            } else {
                double t1 = (lo[i] - p[i]) / d[i], t2 = (hi[i] - p[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return null;
            }
        }
        return new Vec3d(p[0] + d[0] * tMin, p[1] + d[1] * tMin, p[2] + d[2] * tMin);
    }
}
