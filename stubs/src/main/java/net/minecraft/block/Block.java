// Stand-in for Minecraft 1.12.2's Block (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateImpl;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<>();
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
    public static final AxisAlignedBB field_185506_k = null;

    static {
        func_149671_p();
    }

    public final Material field_149764_J;
    public float field_149782_v;
    public float field_149781_w;
    public int field_149784_t;
    public int field_149786_r = 255;
    public boolean field_149789_z;
    public SoundType field_149762_H = SoundType.field_185851_d;
    public boolean field_149791_u;
    private String unlocalizedName = "";
    private CreativeTabs creativeTab;
    private ResourceLocation registryName;
    private String harvestTool;
    private int harvestLevel = -1;
    private final Map<Map<?, ?>, IBlockState> states = new ConcurrentHashMap<>();
    private IBlockState defaultState;

    public Block(Material material) {
        this.field_149764_J = material;
        // The full-block flag follows the material's opacity here, and light opacity stays 255 for
        // every block; Minecraft takes the flag from the default state's opaque-cube test and
        // gives non-full blocks a light opacity of 0.
        this.field_149789_z = material.func_76218_k();
        this.defaultState = getState(new java.util.LinkedHashMap<>());
    }

    // host: the single state object for these property values
    public IBlockState getState(Map<net.minecraft.block.properties.IProperty<?>, Comparable<?>> values) {
        Map<net.minecraft.block.properties.IProperty<?>, Comparable<?>> key = new java.util.HashMap<>(values);
        return states.computeIfAbsent(key, k -> new BlockStateImpl(this, key));
    }

    // host: registers a block under minecraft:<path>
    public static void registerBlock(String id, Block block) {
        ResourceLocation key = new ResourceLocation(id);
        block.setRegistryName(key);
        field_149771_c.register(key, block);
    }

    // registerBlocks: makes sure the vanilla blocks of Blocks are in the registry (the launcher's bootstrap calls it)
    public static void func_149671_p() {
        // reading the field is enough: it makes the JVM initialise Blocks, which registers every vanilla block
        Object air = net.minecraft.init.Blocks.field_150350_a;
    }

    @Nullable
    public static Block func_149684_b(String name) {
        // Only names are looked up here; Minecraft's lookup also accepts a numeric block id when
        // the name is not registered.
        return field_149771_c.func_82594_a(new ResourceLocation(name));
    }

    public Block setRegistryName(ResourceLocation name) {
        // Overwrites any earlier name, whereas Forge throws an IllegalStateException when a
        // registry name is already set.
        this.registryName = name;
        return this;
    }

    public Block setRegistryName(String name) {
        return setRegistryName(new ResourceLocation(name));
    }

    @Nullable
    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public final IBlockState func_176223_P() {
        return defaultState;
    }

    protected final void func_180632_j(IBlockState state) {
        this.defaultState = state;
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.creativeTab = tab;
        return this;
    }

    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    public Block func_149711_c(float hardness) {
        this.field_149782_v = hardness;
        if (this.field_149781_w < hardness * 5.0F) {
            this.field_149781_w = hardness * 5.0F;
        }
        return this;
    }

    public Block func_149722_s() {
        func_149711_c(-1.0F);
        return this;
    }

    public Block func_149752_b(float resistance) {
        this.field_149781_w = resistance * 3.0F;
        return this;
    }

    public Block func_149675_a(boolean ticksRandomly) {
        this.field_149791_u = ticksRandomly;
        return this;
    }

    public boolean func_149653_t() {
        return field_149791_u;
    }

    public Block func_149713_g(int opacity) {
        this.field_149786_r = opacity;
        return this;
    }

    public Block func_149715_a(float value) {
        this.field_149784_t = (int) (15.0F * value);
        return this;
    }

    protected Block func_149672_a(SoundType sound) {
        this.field_149762_H = sound;
        return this;
    }

    public void setHarvestLevel(String toolClass, int level) {
        this.harvestTool = toolClass;
        this.harvestLevel = level;
    }

    @Nullable
    public String getHarvestTool(IBlockState state) {
        return harvestTool;
    }

    public int getHarvestLevel(IBlockState state) {
        return harvestLevel;
    }

    public boolean isToolEffective(String type, IBlockState state) {
        return type != null && type.equals(getHarvestTool(state));
    }

    public Material func_149688_o(IBlockState state) {
        return field_149764_J;
    }

    public int func_149750_m(IBlockState state) {
        return field_149784_t;
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return field_185505_j;
    }

    @Nullable
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        // Non-solid materials give null here; Minecraft's base block returns the state's bounding
        // box and leaves null to subclasses such as air.
        return field_149764_J.func_76230_c() ? state.func_185900_c(world, pos) : field_185506_k;
    }

    public float func_176195_g(IBlockState state, World world, BlockPos pos) {
        return field_149782_v;
    }

    public float func_149638_a(@Nullable Entity exploder) {
        return field_149781_w / 5.0F;
    }

    public boolean func_149730_j(IBlockState state) {
        return field_149789_z;
    }

    public boolean func_149662_c(IBlockState state) {
        return true;
    }

    public boolean func_149686_d(IBlockState state) {
        return true;
    }

    public boolean func_149721_r(IBlockState state) {
        return state.func_185904_a().func_76218_k() && state.func_185917_h();
    }

    public boolean func_176214_u(IBlockState state) {
        return field_149764_J.func_76230_c() && func_176223_P().func_185917_h();
    }

    public boolean func_189872_a(IBlockState state, Entity entity) {
        return true;
    }

    public boolean func_176205_b(IBlockAccess world, BlockPos pos) {
        return !field_149764_J.func_76230_c();
    }

    public boolean func_176200_f(IBlockAccess world, BlockPos pos) {
        return world.func_180495_p(pos).func_185904_a().func_76222_j();
    }

    public boolean func_176209_a(IBlockState state, boolean hitIfLiquid) {
        return true;
    }

    public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state.func_185904_a() == Material.field_151579_a;
    }

    public boolean isLadder(IBlockState state, IBlockAccess world, BlockPos pos, EntityLivingBase entity) {
        return false;
    }

    public boolean isFlammable(IBlockAccess world, BlockPos pos, EnumFacing face) {
        Material m = world.func_180495_p(pos).func_185904_a();
        // Decided by three fixed materials here; Forge asks the fire block's flammability table
        // about this block.
        return m == Material.field_151575_d || m == Material.field_151584_j || m == Material.field_151590_u;
    }

    @Nullable
    public PathNodeType getAiPathNodeType(IBlockState state, IBlockAccess world, BlockPos pos, @Nullable EntityLiving entity) {
        return null;
    }

    public SoundType func_185467_w() {
        return field_149762_H;
    }

    public SoundType getSoundType(IBlockState state, World world, BlockPos pos, @Nullable Entity entity) {
        return func_185467_w();
    }

    public boolean hasTileEntity(IBlockState state) {
        // Always false here; Forge returns true for blocks that implement ITileEntityProvider.
        return false;
    }

    @Nullable
    public TileEntity createTileEntity(World world, IBlockState state) {
        return null;
    }

    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
    }

    public void func_180645_a(World world, BlockPos pos, IBlockState state, Random random) {
        func_180650_b(world, pos, state, random);
    }

    // harvestBlock: drops are not rebuilt (no block items in the stand-in)
    public void func_180657_a(World world, EntityPlayer player, BlockPos pos, IBlockState state,
                              @Nullable TileEntity te, ItemStack stack) {
    }

    @Override
    public String toString() {
        return "Block{" + registryName + "}";
    }
}
