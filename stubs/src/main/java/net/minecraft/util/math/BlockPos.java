// Stand-in for Minecraft 1.12.2's BlockPos (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util.math;

import java.util.Iterator;
import java.util.NoSuchElementException;
import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class BlockPos extends net.minecraft.util.math.Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);
    private static final int BITS_XZ = 26;
    private static final int BITS_Y = 12;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        super(x, y, z);
    }

    public BlockPos(Entity entity) {
        this(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    public BlockPos(Vec3d v) {
        this(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    public BlockPos(Vec3i v) {
        this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p());
    }

    public BlockPos func_177982_a(int x, int y, int z) {
        return x == 0 && y == 0 && z == 0 ? this
            : new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
    }

    public BlockPos func_177984_a() {
        return func_177981_b(1);
    }

    public BlockPos func_177981_b(int n) {
        return func_177967_a(EnumFacing.UP, n);
    }

    public BlockPos func_177977_b() {
        return func_177979_c(1);
    }

    public BlockPos func_177979_c(int n) {
        return func_177967_a(EnumFacing.DOWN, n);
    }

    public BlockPos func_177978_c() {
        return func_177967_a(EnumFacing.NORTH, 1);
    }

    public BlockPos func_177968_d() {
        return func_177967_a(EnumFacing.SOUTH, 1);
    }

    public BlockPos func_177976_e() {
        return func_177967_a(EnumFacing.WEST, 1);
    }

    public BlockPos func_177974_f() {
        return func_177967_a(EnumFacing.EAST, 1);
    }

    public BlockPos func_177972_a(EnumFacing facing) {
        return func_177967_a(facing, 1);
    }

    public BlockPos func_177967_a(EnumFacing facing, int n) {
        return n == 0 ? this : new BlockPos(func_177958_n() + facing.func_82601_c() * n,
            func_177956_o() + facing.func_96559_d() * n, func_177952_p() + facing.func_82599_e() * n);
    }

    public BlockPos func_185334_h() {
        return this;
    }

    /** getAllInBox: every position of the box spanned by the two corners, x fastest, then y, then z. */
    public static Iterable<BlockPos> func_177980_a(BlockPos from, BlockPos to) {
        return func_191532_a(Math.min(from.func_177958_n(), to.func_177958_n()),
            Math.min(from.func_177956_o(), to.func_177956_o()), Math.min(from.func_177952_p(), to.func_177952_p()),
            Math.max(from.func_177958_n(), to.func_177958_n()), Math.max(from.func_177956_o(), to.func_177956_o()),
            Math.max(from.func_177952_p(), to.func_177952_p()));
    }

    public static Iterable<BlockPos> func_191532_a(final int x0, final int y0, final int z0, final int x1,
        final int y1, final int z1) {
        return new Iterable<BlockPos>() {
            @Override
            public Iterator<BlockPos> iterator() {
                return new Iterator<BlockPos>() {
                    private int x = x0;
                    private int y = y0;
                    private int z = z0;
                    private boolean done = false;

                    @Override
                    public boolean hasNext() {
                        return !done;
                    }

                    @Override
                    public BlockPos next() {
                        if (done) {
                            throw new NoSuchElementException();
                        }
                        BlockPos pos = new BlockPos(x, y, z);
                        if (x < x1) {
                            x++;
                        } else if (y < y1) {
                            x = x0;
                            y++;
                        } else if (z < z1) {
                            x = x0;
                            y = y0;
                            z++;
                        } else {
                            done = true;
                        }
                        return pos;
                    }
                };
            }
        };
    }

    /**
     * Unlike the game's MutableBlockPos, this one does not override add or offset, so a zero
     * offset on it returns the mutable instance itself, and a later func_181079_c call changes
     * that result, where the game hands back an immutable copy.
     */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(BlockPos pos) {
            this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos func_181079_c(int x, int y, int z) {
            this.field_177962_a = x;
            this.field_177960_b = y;
            this.field_177961_c = z;
            return this;
        }

        @Override
        public BlockPos func_185334_h() {
            return new BlockPos(this);
        }
    }

    public static final class PooledMutableBlockPos extends MutableBlockPos {
        private PooledMutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }
    }
}
