// Stand-in for Minecraft 1.12.2's WalkNodeProcessor (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCactus;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockFence;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.BlockFire;
import net.minecraft.block.BlockLilyPad;
import net.minecraft.block.BlockRailBase;
import net.minecraft.block.BlockTrapDoor;
import net.minecraft.block.BlockWall;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;

/** Node types from block materials and shapes; neighbours for walking mobs (step up, fall down, diagonals). */
public class WalkNodeProcessor extends NodeProcessor {
    /** the mob's WATER malus before the search, restored afterwards */
    protected float field_176183_h;
    /** Forge: the mob whose box is being typed, for Block.getAiPathNodeType */
    protected EntityLiving currentEntity;

    @Override
    public void func_186315_a(IBlockAccess source, EntityLiving mob) {
        super.func_186315_a(source, mob);
        this.field_176183_h = mob.func_184643_a(PathNodeType.WATER);
    }

    @Override
    public void func_176163_a() {
        this.field_186326_b.func_184644_a(PathNodeType.WATER, this.field_176183_h);
        super.func_176163_a();
    }

    @Override
    public PathPoint func_186318_b() {
        EntityLiving mob = this.field_186326_b;
        AxisAlignedBB box = mob.func_174813_aQ();
        int y;
        if (this.func_186322_e() && mob.func_70090_H()) {
            y = this.aboveWater(mob, box);
        } else if (mob.field_70122_E) {
            y = MathHelper.func_76128_c(box.field_72338_b + 0.5D);
        } else {
            BlockPos pos = new BlockPos(mob);
            while (pos.func_177956_o() > 0 && (this.field_176169_a.func_180495_p(pos).func_185904_a() == Material.field_151579_a
                    || this.field_176169_a.func_180495_p(pos).func_177230_c().func_176205_b(this.field_176169_a, pos))) {
                pos = pos.func_177977_b();
            }
            y = pos.func_177984_a().func_177956_o();
        }
        BlockPos centre = new BlockPos(mob);
        return this.startPoint(box, centre.func_177958_n(), y, centre.func_177952_p(), false);
    }

    /** getStart's water case: the first block above the water column the mob stands in */
    int aboveWater(EntityLiving mob, AxisAlignedBB box) {
        int y = (int) box.field_72338_b;
        int x = MathHelper.func_76128_c(mob.field_70165_t);
        int z = MathHelper.func_76128_c(mob.field_70161_v);
        // The game climbs while the block is exactly the water or flowing-water block; this stub
        // climbs while the material is water, so any block with water material also counts.
        while (this.field_176169_a.func_180495_p(new BlockPos(x, y, z)).func_185904_a() == Material.field_151586_h) {
            ++y;
        }
        return y;
    }

    /** getStart's end: x, y, z, or else the first corner of the box the mob may stand in;
     *  plain: open the point as NodeProcessor does, without a subclass's own checks */
    PathPoint startPoint(AxisAlignedBB box, int x, int y, int z, boolean plain) {
        EntityLiving mob = this.field_186326_b;
        if (mob.func_184643_a(this.func_186331_a(mob, x, y, z)) < 0.0F) {
            // Corners are tried here in the order they were added, while the game collects them in
            // a HashSet, whose iteration order follows the hashes, so when several corners are
            // usable the chosen one can differ.
            Set<BlockPos> corners = new LinkedHashSet<BlockPos>();
            corners.add(new BlockPos(box.field_72340_a, y, box.field_72339_c));
            corners.add(new BlockPos(box.field_72340_a, y, box.field_72334_f));
            corners.add(new BlockPos(box.field_72336_d, y, box.field_72339_c));
            corners.add(new BlockPos(box.field_72336_d, y, box.field_72334_f));
            for (BlockPos corner : corners) {
                if (mob.func_184643_a(this.func_186331_a(mob, corner.func_177958_n(), y, corner.func_177952_p())) >= 0.0F) {
                    x = corner.func_177958_n();
                    z = corner.func_177952_p();
                    break;
                }
            }
        }
        return plain ? super.func_176159_a(x, y, z) : this.func_176159_a(x, y, z);
    }

    @Override
    public PathPoint func_186325_a(double x, double y, double z) {
        return this.func_176159_a(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
    }

    @Override
    public int func_186320_a(PathPoint[] options, PathPoint current, PathPoint target, float maxDistance) {
        int n = 0;
        int step = 0;
        int x = current.field_75839_a;
        int y = current.field_75837_b;
        int z = current.field_75838_c;
        PathNodeType above = this.func_186331_a(this.field_186326_b, x, y + 1, z);
        if (this.field_186326_b.func_184643_a(above) >= 0.0F) {
            step = MathHelper.func_76141_d(Math.max(1.0F, this.field_186326_b.field_70138_W));
        }
        double floor = (double) y - (1.0D - this.blockTop(new BlockPos(x, y - 1, z)));
        PathPoint south = this.func_186332_a(x, y, z + 1, step, floor, EnumFacing.SOUTH);
        PathPoint west = this.func_186332_a(x - 1, y, z, step, floor, EnumFacing.WEST);
        PathPoint east = this.func_186332_a(x + 1, y, z, step, floor, EnumFacing.EAST);
        PathPoint north = this.func_186332_a(x, y, z - 1, step, floor, EnumFacing.NORTH);
        n = offer(options, n, south, target, maxDistance);
        n = offer(options, n, west, target, maxDistance);
        n = offer(options, n, east, target, maxDistance);
        n = offer(options, n, north, target, maxDistance);
        // diagonals only where both adjoining straight moves are not plain free ground
        boolean n0 = openOrCostly(north);
        boolean s0 = openOrCostly(south);
        boolean e0 = openOrCostly(east);
        boolean w0 = openOrCostly(west);
        if (n0 && w0) {
            n = offer(options, n, this.func_186332_a(x - 1, y, z - 1, step, floor, EnumFacing.NORTH), target, maxDistance);
        }
        if (n0 && e0) {
            n = offer(options, n, this.func_186332_a(x + 1, y, z - 1, step, floor, EnumFacing.NORTH), target, maxDistance);
        }
        if (s0 && w0) {
            n = offer(options, n, this.func_186332_a(x - 1, y, z + 1, step, floor, EnumFacing.SOUTH), target, maxDistance);
        }
        if (s0 && e0) {
            n = offer(options, n, this.func_186332_a(x + 1, y, z + 1, step, floor, EnumFacing.SOUTH), target, maxDistance);
        }
        return n;
    }

    static int offer(PathPoint[] options, int n, @Nullable PathPoint p, PathPoint target, float maxDistance) {
        if (p != null && !p.field_75842_i && p.func_75829_a(target) < maxDistance) {
            options[n++] = p;
        }
        return n;
    }

    private static boolean openOrCostly(@Nullable PathPoint p) {
        return p == null || p.field_186287_m == PathNodeType.OPEN || p.field_186286_l != 0.0F;
    }

    /** top of the block's box at pos (0 for air) */
    private double blockTop(BlockPos pos) {
        return this.field_176169_a.func_180495_p(pos).func_185900_c(this.field_176169_a, pos).field_72337_e;
    }

    /** getSafePoint: the point a mob reaches moving into x, z: stepping up at most step blocks, or falling. */
    @Nullable
    private PathPoint func_186332_a(int x, int y, int z, int step, double fromFloor, EnumFacing facing) {
        PathPoint point = null;
        BlockPos pos = new BlockPos(x, y, z);
        double floor = (double) y - (1.0D - this.blockTop(pos.func_177977_b()));
        if (floor - fromFloor > 1.125D) {
            return null;
        }
        EntityLiving mob = this.field_186326_b;
        PathNodeType type = this.func_186331_a(mob, x, y, z);
        float malus = mob.func_184643_a(type);
        double halfWidth = (double) mob.field_70130_N / 2.0D;
        if (malus >= 0.0F) {
            point = this.typed(x, y, z, type, malus);
        }
        if (type == PathNodeType.WALKABLE) {
            return point;
        }
        if (point == null && step > 0 && type != PathNodeType.FENCE && type != PathNodeType.TRAPDOOR) {
            point = this.func_186332_a(x, y + 1, z, step - 1, fromFloor, facing);
            if (point != null && (point.field_186287_m == PathNodeType.OPEN || point.field_186287_m == PathNodeType.WALKABLE)
                    && mob.field_70130_N < 1.0F) {
                // the head must clear the block being stepped onto, seen from the cell before it
                double cx = (double) (x - facing.func_82601_c()) + 0.5D;
                double cz = (double) (z - facing.func_82599_e()) + 0.5D;
                AxisAlignedBB body = new AxisAlignedBB(cx - halfWidth, (double) y + 0.001D, cz - halfWidth,
                        cx + halfWidth, (float) y + mob.field_70131_O, cz + halfWidth);
                AxisAlignedBB raised = body.func_72321_a(0.0D, this.blockTop(pos) - 0.002D, 0.0D);
                if (mob.field_70170_p.func_184143_b(raised)) {
                    point = null;
                }
            }
        }
        if (type == PathNodeType.OPEN) {
            AxisAlignedBB body = new AxisAlignedBB((double) x - halfWidth + 0.5D, (double) y + 0.001D, (double) z - halfWidth + 0.5D,
                    (double) x + halfWidth + 0.5D, (float) y + mob.field_70131_O, (double) z + halfWidth + 0.5D);
            if (mob.field_70170_p.func_184143_b(body)) {
                return null;
            }
            if (mob.field_70130_N >= 1.0F && this.func_186331_a(mob, x, y - 1, z) == PathNodeType.BLOCKED) {
                return this.typed(x, y, z, PathNodeType.WALKABLE, malus);
            }
            int fallen = 0;
            while (y > 0 && type == PathNodeType.OPEN) {
                --y;
                if (fallen++ >= mob.func_82143_as()) {
                    return null;
                }
                type = this.func_186331_a(mob, x, y, z);
                malus = mob.func_184643_a(type);
                if (type != PathNodeType.OPEN && malus >= 0.0F) {
                    point = this.typed(x, y, z, type, malus);
                    break;
                }
                if (malus < 0.0F) {
                    return null;
                }
            }
        }
        return point;
    }

    private PathPoint typed(int x, int y, int z, PathNodeType type, float malus) {
        PathPoint point = this.func_176159_a(x, y, z);
        point.field_186287_m = type;
        point.field_186286_l = Math.max(point.field_186286_l, malus);
        return point;
    }

    @Override
    public PathNodeType func_186319_a(IBlockAccess world, int x, int y, int z, EntityLiving mob,
            int xSize, int ySize, int zSize, boolean canBreakDoors, boolean canEnterDoors) {
        EnumSet<PathNodeType> types = EnumSet.noneOf(PathNodeType.class);
        this.currentEntity = mob;
        PathNodeType corner = this.func_193577_a(world, x, y, z, xSize, ySize, zSize, canBreakDoors, canEnterDoors,
                types, PathNodeType.BLOCKED, new BlockPos(mob));
        this.currentEntity = null;
        if (types.contains(PathNodeType.FENCE)) {
            return PathNodeType.FENCE;
        }
        PathNodeType best = PathNodeType.BLOCKED;
        for (PathNodeType type : types) {
            if (mob.func_184643_a(type) < 0.0F) {
                return type;
            }
            if (mob.func_184643_a(type) >= mob.func_184643_a(best)) {
                best = type;
            }
        }
        return corner == PathNodeType.OPEN && mob.func_184643_a(best) == 0.0F ? PathNodeType.OPEN : best;
    }

    /** types every block of the box into types; returns the type of the corner block */
    public PathNodeType func_193577_a(IBlockAccess world, int x, int y, int z, int xSize, int ySize, int zSize,
            boolean canOpenDoors, boolean canEnterDoors, EnumSet<PathNodeType> types, PathNodeType corner, BlockPos mobPos) {
        for (int i = 0; i < xSize; ++i) {
            for (int j = 0; j < ySize; ++j) {
                for (int k = 0; k < zSize; ++k) {
                    PathNodeType type = this.func_186330_a(world, x + i, y + j, z + k);
                    if (type == PathNodeType.DOOR_WOOD_CLOSED && canOpenDoors && canEnterDoors) {
                        type = PathNodeType.WALKABLE;
                    }
                    if (type == PathNodeType.DOOR_OPEN && !canEnterDoors) {
                        type = PathNodeType.BLOCKED;
                    }
                    if (type == PathNodeType.RAIL && !(world.func_180495_p(mobPos).func_177230_c() instanceof BlockRailBase)
                            && !(world.func_180495_p(mobPos.func_177977_b()).func_177230_c() instanceof BlockRailBase)) {
                        type = PathNodeType.FENCE;
                    }
                    if (i == 0 && j == 0 && k == 0) {
                        corner = type;
                    }
                    types.add(type);
                }
            }
        }
        return corner;
    }

    /** getPathNodeType for the mob's box, with this processor's door flags */
    PathNodeType func_186331_a(EntityLiving mob, int x, int y, int z) {
        return this.func_186319_a(this.field_176169_a, x, y, z, mob, this.field_176168_c, this.field_176165_d,
                this.field_176166_e, this.func_186324_d(), this.func_186323_c());
    }

    @Override
    public PathNodeType func_186330_a(IBlockAccess world, int x, int y, int z) {
        PathNodeType type = this.func_189553_b(world, x, y, z);
        if (type == PathNodeType.OPEN && y >= 1) {
            // open space is judged by what is under it
            Block below = world.func_180495_p(new BlockPos(x, y - 1, z)).func_177230_c();
            PathNodeType under = this.func_189553_b(world, x, y - 1, z);
            type = under != PathNodeType.WALKABLE && under != PathNodeType.OPEN && under != PathNodeType.WATER
                    && under != PathNodeType.LAVA ? PathNodeType.WALKABLE : PathNodeType.OPEN;
            if (under == PathNodeType.DAMAGE_FIRE || below == Blocks.field_189877_df) {
                type = PathNodeType.DAMAGE_FIRE;
            }
            if (under == PathNodeType.DAMAGE_CACTUS) {
                type = PathNodeType.DAMAGE_CACTUS;
            }
            if (under == PathNodeType.DAMAGE_OTHER) {
                type = PathNodeType.DAMAGE_OTHER;
            }
        }
        return this.func_193578_a(world, x, y, z, type);
    }

    /** checkNeighborBlocks: walkable ground next to fire, cactus or other damage becomes a danger type */
    public PathNodeType func_193578_a(IBlockAccess world, int x, int y, int z, PathNodeType type) {
        if (type != PathNodeType.WALKABLE) {
            return type;
        }
        for (int i = -1; i <= 1; ++i) {
            for (int j = -1; j <= 1; ++j) {
                if (i == 0 && j == 0) {
                    continue;
                }
                BlockPos pos = new BlockPos(x + i, y, z + j);
                IBlockState state = world.func_180495_p(pos);
                Block block = state.func_177230_c();
                PathNodeType near = block.getAiPathNodeType(state, world, pos, this.currentEntity);
                if (block instanceof BlockCactus || near == PathNodeType.DAMAGE_CACTUS) {
                    type = PathNodeType.DANGER_CACTUS;
                } else if (block instanceof BlockFire || near == PathNodeType.DAMAGE_FIRE) {
                    type = PathNodeType.DANGER_FIRE;
                } else if (near == PathNodeType.DAMAGE_OTHER) {
                    type = PathNodeType.DANGER_OTHER;
                }
            }
        }
        return type;
    }

    /** getPathNodeTypeRaw: the type of one block from its kind and material */
    protected PathNodeType func_189553_b(IBlockAccess world, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        IBlockState state = world.func_180495_p(pos);
        Block block = state.func_177230_c();
        Material material = state.func_185904_a();
        PathNodeType forgeType = block.getAiPathNodeType(state, world, pos, this.currentEntity);
        if (forgeType != null) {
            return forgeType;
        }
        if (material == Material.field_151579_a) {
            return PathNodeType.OPEN;
        }
        if (block instanceof BlockTrapDoor || block instanceof BlockLilyPad) {
            return PathNodeType.TRAPDOOR;
        }
        if (block instanceof BlockFire) {
            return PathNodeType.DAMAGE_FIRE;
        }
        if (block instanceof BlockCactus) {
            return PathNodeType.DAMAGE_CACTUS;
        }
        if (block instanceof BlockDoor) {
            if (state.func_177229_b(BlockDoor.field_176519_b)) {
                return PathNodeType.DOOR_OPEN;
            }
            // A closed door whose material is not wood is typed DOOR_IRON_CLOSED here, whatever
            // its material; the game tests wood and iron separately and lets a closed door of any
            // other material fall through to the later checks.
            return material == Material.field_151575_d ? PathNodeType.DOOR_WOOD_CLOSED : PathNodeType.DOOR_IRON_CLOSED;
        }
        if (block instanceof BlockRailBase) {
            return PathNodeType.RAIL;
        }
        if (block instanceof BlockFence || block instanceof BlockWall
                || block instanceof BlockFenceGate && !state.func_177229_b(BlockFenceGate.field_176466_a)) {
            return PathNodeType.FENCE;
        }
        if (material == Material.field_151586_h) {
            return PathNodeType.WATER;
        }
        if (material == Material.field_151587_i) {
            return PathNodeType.LAVA;
        }
        return block.func_176205_b(world, pos) ? PathNodeType.OPEN : PathNodeType.BLOCKED;
    }
}
