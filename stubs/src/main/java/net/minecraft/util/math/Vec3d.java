// Stand-in for Minecraft 1.12.2's Vec3d (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util.math;

public class Vec3d {
    public static final Vec3d field_186680_a = new Vec3d(0.0D, 0.0D, 0.0D);

    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vec3d(double x, double y, double z) {
        this.field_72450_a = x == -0.0D ? 0.0D : x;
        this.field_72448_b = y == -0.0D ? 0.0D : y;
        this.field_72449_c = z == -0.0D ? 0.0D : z;
    }

    public Vec3d(Vec3i v) {
        this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p());
    }

    public Vec3d func_72432_b() {
        double len = Math.sqrt(field_72450_a * field_72450_a + field_72448_b * field_72448_b
            + field_72449_c * field_72449_c);
        return len < 1.0E-4D ? field_186680_a : new Vec3d(field_72450_a / len, field_72448_b / len, field_72449_c / len);
    }

    public Vec3d normalize() {
        return func_72432_b();
    }

    public double func_72430_b(Vec3d v) {
        return field_72450_a * v.field_72450_a + field_72448_b * v.field_72448_b + field_72449_c * v.field_72449_c;
    }

    public Vec3d func_178788_d(Vec3d v) {
        return func_178786_a(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    public Vec3d func_178786_a(double x, double y, double z) {
        return func_72441_c(-x, -y, -z);
    }

    public Vec3d func_178787_e(Vec3d v) {
        return func_72441_c(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    public Vec3d add(Vec3d v) {
        return func_178787_e(v);
    }

    public Vec3d func_72441_c(double x, double y, double z) {
        return new Vec3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    public double func_72438_d(Vec3d v) {
        return Math.sqrt(func_72436_e(v));
    }

    public double func_72436_e(Vec3d v) {
        return func_186679_c(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    public double func_186679_c(double x, double y, double z) {
        double dx = x - field_72450_a;
        double dy = y - field_72448_b;
        double dz = z - field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3d func_186678_a(double f) {
        return new Vec3d(field_72450_a * f, field_72448_b * f, field_72449_c * f);
    }

    public Vec3d scale(double f) {
        return func_186678_a(f);
    }

    public double func_72433_c() {
        return Math.sqrt(func_189985_c());
    }

    public double func_189985_c() {
        return field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c;
    }

    /** The point on the segment this->v whose x is the given value, or null if none. */
    public Vec3d func_72429_b(Vec3d v, double x) {
        return pointOnSegment(v, v.field_72450_a - field_72450_a, x - field_72450_a);
    }

    public Vec3d func_72435_c(Vec3d v, double y) {
        return pointOnSegment(v, v.field_72448_b - field_72448_b, y - field_72448_b);
    }

    public Vec3d func_72434_d(Vec3d v, double z) {
        return pointOnSegment(v, v.field_72449_c - field_72449_c, z - field_72449_c);
    }

    /** The point at offset/delta along this->v on one axis, or null when the axis barely changes or it lies off the segment. */
    private Vec3d pointOnSegment(Vec3d v, double delta, double offset) {
        // Minecraft's cutoff here is 1.0E-7F widened to double, slightly above this 1.0E-7D. So a
        // few near-flat segments get a point here but null there.
        if (delta * delta < 1.0E-7D) {
            return null;
        }
        double t = offset / delta;
        return t >= 0.0D && t <= 1.0D ? new Vec3d(field_72450_a + (v.field_72450_a - field_72450_a) * t,
            field_72448_b + (v.field_72448_b - field_72448_b) * t, field_72449_c + (v.field_72449_c - field_72449_c) * t) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vec3d)) {
            return false;
        }
        Vec3d v = (Vec3d) o;
        return Double.compare(v.field_72450_a, field_72450_a) == 0 && Double.compare(v.field_72448_b, field_72448_b) == 0
            && Double.compare(v.field_72449_c, field_72449_c) == 0;
    }

    @Override
    public int hashCode() {
        long h = Double.doubleToLongBits(field_72450_a);
        int r = (int) (h ^ h >>> 32);
        h = Double.doubleToLongBits(field_72448_b);
        r = 31 * r + (int) (h ^ h >>> 32);
        h = Double.doubleToLongBits(field_72449_c);
        return 31 * r + (int) (h ^ h >>> 32);
    }

    @Override
    public String toString() {
        return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
    }
}
