// Stand-in for Minecraft 1.12.2's Blocks (not the real code): only what the mod calls, written from its calls.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.BlockCactus;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockFalling;
import net.minecraft.block.BlockFire;
import net.minecraft.block.BlockGlass;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.BlockSnow;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class Blocks {
    public static final Block field_150350_a = reg("air", new BlockAir());
    public static final Block field_150348_b = reg("stone", tool(new Block(Material.field_151576_e), 1.5F, 10.0F, "pickaxe", 0));
    public static final Block field_150349_c = reg("grass", tool(new Block(Material.field_151577_b), 0.6F, 0.0F, "shovel", 0));
    public static final Block field_150346_d = reg("dirt", tool(new Block(Material.field_151578_c), 0.5F, 0.0F, "shovel", 0));
    public static final Block field_150347_e = reg("cobblestone", tool(new Block(Material.field_151576_e), 2.0F, 10.0F, "pickaxe", 0));
    public static final Block field_150344_f = reg("planks", tool(new Block(Material.field_151575_d), 2.0F, 5.0F, "axe", 0));
    public static final Block field_150357_h = reg("bedrock", new Block(Material.field_151576_e).func_149722_s().func_149752_b(6000000.0F));
    public static final Block field_150358_i = reg("flowing_water", new Liquid(Material.field_151586_h));
    public static final Block field_150355_j = reg("water", new Liquid(Material.field_151586_h));
    public static final Block field_150356_k = reg("flowing_lava", new Liquid(Material.field_151587_i).func_149715_a(1.0F));
    public static final Block field_150353_l = reg("lava", new Liquid(Material.field_151587_i).func_149715_a(1.0F));
    public static final Block field_150354_m = reg("sand", tool(new BlockFalling(), 0.5F, 0.0F, "shovel", 0));
    public static final Block field_150351_n = reg("gravel", tool(new BlockFalling(Material.field_151578_c), 0.6F, 0.0F, "shovel", 0));
    public static final Block field_150364_r = reg("log", tool(new Block(Material.field_151575_d), 2.0F, 0.0F, "axe", 0));
    public static final Block field_150359_w = reg("glass", new BlockGlass(Material.field_151592_s));
    public static final Block field_150321_G = reg("web", new SeeThrough(Material.field_151569_G).func_149713_g(1).func_149711_c(4.0F));
    public static final Block field_150343_Z = reg("obsidian", tool(new Block(Material.field_151576_e), 50.0F, 2000.0F, "pickaxe", 3));
    public static final Block field_150480_ab = reg("fire", new BlockFire().func_149715_a(1.0F));
    public static final Block field_150454_av = reg("wooden_door", tool(new BlockDoor(Material.field_151575_d), 3.0F, 0.0F, "axe", 0));
    public static final Block field_150468_ap = reg("ladder", new Ladder());
    public static final Block field_150395_bd = reg("vine", new Vine());
    public static final Block field_150431_aC = reg("snow_layer", tool(new Snow(), 0.1F, 0.0F, "shovel", 0));
    public static final Block field_150432_aD = reg("ice", tool(new SeeThrough(Material.field_151588_w), 0.5F, 0.0F, "pickaxe", 0));
    public static final Block field_150434_aF = reg("cactus", new BlockCactus());
    public static final Block field_150383_bp = reg("cauldron", tool(new SeeThrough(Material.field_151573_f), 2.0F, 0.0F, "pickaxe", 0));
    public static final Block field_150403_cj = reg("packed_ice", tool(new Block(Material.field_151598_x), 0.5F, 0.0F, "pickaxe", 0));
    public static final Block field_185778_de = reg("frosted_ice", new SeeThrough(Material.field_151588_w).func_149711_c(0.5F));
    public static final Block field_189877_df = reg("magma", tool(new Block(Material.field_151576_e), 0.5F, 0.0F, "pickaxe", 0).func_149715_a(0.2F));
    public static final Block field_180401_cv = reg("barrier", new Block(Material.field_175972_I).func_149722_s().func_149752_b(6000001.0F));

    private static Block reg(String id, Block block) {
        Block.registerBlock(id, block);
        return block;
    }

    private static Block tool(Block block, float hardness, float resistance, String tool, int level) {
        block.func_149711_c(hardness);
        if (resistance > 0.0F) {
            block.func_149752_b(resistance);
        }
        block.setHarvestLevel(tool, level);
        return block;
    }

    // Water and lava (still and flowing share the class here)
    private static class Liquid extends BlockLiquid {
        Liquid(Material material) {
            super(material);
        }
    }

    private static class Snow extends BlockSnow {
    }

    // Blocks that let light through and are not full cubes for rendering (web, ice, cauldron)
    private static class SeeThrough extends Block {
        SeeThrough(Material material) {
            super(material);
            func_149672_a(SoundType.field_185853_f);
        }

        @Override
        public boolean func_149662_c(IBlockState state) {
            return false;
        }

        @Override
        public boolean func_149686_d(IBlockState state) {
            // Minecraft's cauldron reports false here; in this stub every non-web SeeThrough, the
            // cauldron included, reports a full cube.
            return field_149764_J != Material.field_151569_G;
        }
    }

    // Vine: climbable, no collision (the side it hangs on is not modelled)
    private static class Vine extends Block {
        Vine() {
            super(Material.field_151585_k);
            func_149711_c(0.2F);
            func_149672_a(SoundType.field_185850_c);
        }

        @Override
        public boolean isLadder(IBlockState state, IBlockAccess world, BlockPos pos, EntityLivingBase entity) {
            return true;
        }

        @Override
        public boolean func_149662_c(IBlockState state) {
            return false;
        }

        @Override
        public boolean func_149686_d(IBlockState state) {
            return false;
        }
    }

    // Ladder: a thin panel on the north side of the block (facing is not modelled)
    private static class Ladder extends Block {
        Ladder() {
            super(Material.field_151594_q);
            func_149711_c(0.4F);
            func_149672_a(SoundType.field_185848_a);
        }

        @Override
        public net.minecraft.util.math.AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
            // Minecraft picks one of four boxes from the ladder's facing; this fixed north box
            // means a ladder on any other wall collides on the wrong side.
            return new net.minecraft.util.math.AxisAlignedBB(0.0D, 0.0D, 0.8125D, 1.0D, 1.0D, 1.0D);
        }

        @Override
        public net.minecraft.util.math.AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
            return state.func_185900_c(world, pos);
        }

        @Override
        public boolean isLadder(IBlockState state, IBlockAccess world, BlockPos pos, EntityLivingBase entity) {
            return true;
        }

        @Override
        public boolean func_149662_c(IBlockState state) {
            return false;
        }

        @Override
        public boolean func_149686_d(IBlockState state) {
            return false;
        }
    }
}
