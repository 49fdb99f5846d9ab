// Stand-in for Minecraft 1.12.2's World (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.profiler.Profiler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.event.world.ExplosionEvent;

public abstract class World implements IBlockAccess {
    public static double MAX_ENTITY_RADIUS = 2.0D;

    public final List<Entity> field_72996_f = new CopyOnWriteArrayList<>();
    public final List<EntityPlayer> field_73010_i = new CopyOnWriteArrayList<>();
    public final List<TileEntity> field_147482_g = new CopyOnWriteArrayList<>();
    public final List<TileEntity> field_175730_i = new CopyOnWriteArrayList<>();
    public final Random field_73012_v = new Random();
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final Profiler field_72984_F = new Profiler();
    protected IChunkProvider field_73020_y;
    protected MapStorage field_72988_C;
    public int field_73008_k;
    private final Map<Integer, Entity> entitiesById = new ConcurrentHashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new ConcurrentHashMap<>();
    private long totalWorldTime;
    private long worldTime;
    // host: world settings kept here instead of a WorldInfo
    public EnumDifficulty difficulty = EnumDifficulty.NORMAL;
    public BlockPos spawnPoint = new BlockPos(0, 4, 0);
    // host: sounds, particles and block-break progress, recorded as text (newest last, at most 256)
    public final Deque<String> recordedEvents = new ConcurrentLinkedDeque<>();

    protected World(WorldProvider provider, boolean isRemote) {
        this.field_73011_w = provider;
        this.field_72995_K = isRemote;
        provider.func_76558_a(this);
        this.field_72988_C = new MapStorage();
    }

    protected abstract IChunkProvider func_72970_h();

    public IChunkProvider func_72863_F() {
        if (field_73020_y == null) {
            synchronized (this) {
                if (field_73020_y == null) {
                    field_73020_y = func_72970_h();
                }
            }
        }
        return field_73020_y;
    }

    @Nullable
    public MinecraftServer func_73046_m() {
        return null;
    }

    public MapStorage func_175693_T() {
        return field_72988_C;
    }

    // ---- chunks and blocks ----

    public Chunk func_72964_e(int chunkX, int chunkZ) {
        return func_72863_F().func_186025_d(chunkX, chunkZ);
    }

    public Chunk func_175726_f(BlockPos pos) {
        return func_72964_e(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    /**
     * No height or world-border check here, unlike Minecraft's isBlockLoaded, so only the chunk
     * lookup decides.
     */
    public boolean func_175667_e(BlockPos pos) {
        return func_72863_F().func_186026_b(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4) != null;
    }

    // host: posts ChunkEvent.Load on the server thread (queued when another thread made the chunk)
    public void onChunkLoaded(Chunk chunk) {
        MinecraftServer server = func_73046_m();
        if (server == null || server.func_152345_ab()) {
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk));
        } else {
            server.func_152344_a(() -> MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk)));
        }
    }

    private static boolean outsideHeight(BlockPos pos) {
        return pos.func_177956_o() < 0 || pos.func_177956_o() >= 256;
    }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        if (outsideHeight(pos)) {
            return Blocks.field_150350_a.func_176223_P();
        }
        return func_175726_f(pos).func_177435_g(pos);
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        return func_180501_a(pos, state, 3);
    }

    /**
     * The flags are ignored, so no neighbour updates, light checks or client notification follow
     * the change, unlike Minecraft, whose setBlockState drives all of these from the flags.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        if (outsideHeight(pos)) {
            return false;
        }
        pos = new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        IBlockState old = func_175726_f(pos).func_177436_a(pos, state);
        if (old == null) {
            return false;
        }
        Block oldBlock = old.func_177230_c();
        Block newBlock = state.func_177230_c();
        if (oldBlock.hasTileEntity(old) && (oldBlock != newBlock || !newBlock.hasTileEntity(state))) {
            func_175713_t(pos);
        }
        if (newBlock.hasTileEntity(state) && func_175625_s(pos) == null) {
            TileEntity te = newBlock.createTileEntity(this, state);
            if (te != null) {
                func_175690_a(pos, te);
            }
        }
        return true;
    }

    public boolean func_175698_g(BlockPos pos) {
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    // destroyBlock: drops are not rebuilt (no block items here), so dropBlock only matters to the caller
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        IBlockState state = func_180495_p(pos);
        if (state.func_185904_a() == net.minecraft.block.material.Material.field_151579_a) {
            return false;
        }
        record("block break " + state + " at " + pos + (dropBlock ? " (drops)" : ""));
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    @Override
    public boolean func_175623_d(BlockPos pos) {
        IBlockState state = func_180495_p(pos);
        return state.func_177230_c().isAir(state, this, pos);
    }

    public boolean func_175677_d(BlockPos pos, boolean defaultValue) {
        return outsideHeight(pos) ? defaultValue : func_180495_p(pos).func_185915_l();
    }

    public Biome func_180494_b(BlockPos pos) {
        Chunk chunk = func_175726_f(pos);
        Biome biome = Biome.func_150568_d(chunk.func_76605_m()[(pos.func_177952_p() & 15) << 4 | (pos.func_177958_n() & 15)] & 255);
        return biome == null ? Biome.PLAINS : biome;
    }

    public int func_189649_b(int x, int z) {
        return func_72964_e(x >> 4, z >> 4).func_76611_b(x & 15, z & 15);
    }

    public int func_72800_K() {
        return 256;
    }

    public int func_72940_L() {
        return field_73011_w.func_177500_n() ? 128 : 256;
    }

    /**
     * Fixed at 63 here, unlike Minecraft, which keeps the sea level in a settable field.
     */
    public int func_181545_F() {
        return 63;
    }

    public int getSeaLevel() {
        return func_181545_F();
    }

    public boolean func_175678_i(BlockPos pos) {
        return func_175726_f(pos).func_177444_d(pos);
    }

    public int func_175671_l(BlockPos pos) {
        if (pos.func_177956_o() < 0) {
            return 0;
        }
        return func_175726_f(pos).func_177443_a(pos, field_73008_k);
    }

    // ---- tile entities ----

    @Nullable
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    public void func_175690_a(BlockPos pos, @Nullable TileEntity te) {
        pos = new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        func_175713_t(pos);
        if (te == null) {
            return;
        }
        te.func_145834_a(this);
        te.func_174878_a(pos);
        te.func_145829_t();
        tileEntities.put(pos, te);
        field_147482_g.add(te);
        if (te instanceof ITickable) {
            field_175730_i.add(te);
        }
        te.onLoad();
    }

    public void func_175713_t(BlockPos pos) {
        TileEntity te = tileEntities.remove(pos);
        if (te != null) {
            te.func_145843_s();
            field_147482_g.remove(te);
            field_175730_i.remove(te);
        }
    }

    // ---- entities ----

    public boolean func_72838_d(Entity entity) {
        boolean player = entity instanceof EntityPlayer;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)) && !player) {
            return false;
        }
        if (player && !field_73010_i.contains(entity)) {
            field_73010_i.add((EntityPlayer) entity);
        }
        if (!field_72996_f.contains(entity)) {
            field_72996_f.add(entity);
        }
        entitiesById.put(entity.func_145782_y(), entity);
        return true;
    }

    /**
     * Only marks the entity dead and drops it from the player list, unlike Minecraft, which also
     * removes its passengers, dismounts it and tells the world listeners.
     */
    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        if (entity instanceof EntityPlayer) {
            field_73010_i.remove(entity);
        }
    }

    // host: takes an entity out of this world's lists at once (dimension change)
    public void removeEntityNow(Entity entity) {
        field_72996_f.remove(entity);
        field_73010_i.remove(entity);
        entitiesById.remove(entity.func_145782_y(), entity);
    }

    @Nullable
    public Entity func_73045_a(int id) {
        return entitiesById.get(id);
    }

    @Nullable
    public EntityPlayer func_152378_a(java.util.UUID id) {
        for (EntityPlayer player : field_73010_i) {
            if (player.func_110124_au().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Nullable
    public EntityPlayer func_72924_a(String name) {
        for (EntityPlayer player : field_73010_i) {
            if (name.equals(player.func_70005_c_())) {
                return player;
            }
        }
        return null;
    }

    /**
     * Spectating players are kept here, unlike Minecraft, whose version filters them out as
     * func_72872_a does.
     */
    public List<Entity> func_72839_b(@Nullable Entity except, AxisAlignedBB box) {
        return collectEntities(Entity.class, box, e -> e != except);
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> clazz, AxisAlignedBB box) {
        return collectEntities(clazz, box, e -> !(e instanceof EntityPlayer) || !((EntityPlayer) e).func_175149_v());
    }

    @SuppressWarnings("unchecked")
    private <T extends Entity> List<T> collectEntities(Class<? extends T> clazz, AxisAlignedBB box, Predicate<Entity> filter) {
        List<T> result = new ArrayList<>();
        for (Entity entity : field_72996_f) {
            if (clazz.isInstance(entity) && entity.func_174813_aQ().func_72326_a(box) && filter.test(entity)) {
                result.add((T) entity);
            }
        }
        return result;
    }

    // ---- collisions and ray traces ----

    public List<AxisAlignedBB> func_184144_a(@Nullable Entity entity, AxisAlignedBB box) {
        // Only one collision box per block, from func_185890_d, and no entity or world-border
        // boxes, unlike Minecraft, which asks each block to add all its boxes and adds those of
        // nearby entities too.
        List<AxisAlignedBB> result = new ArrayList<>();
        int x0 = MathHelper.func_76128_c(box.field_72340_a) - 1;
        int x1 = (int) Math.ceil(box.field_72336_d) + 1;
        int y0 = Math.max(MathHelper.func_76128_c(box.field_72338_b) - 1, 0);
        int y1 = Math.min((int) Math.ceil(box.field_72337_e) + 1, 256);
        int z0 = MathHelper.func_76128_c(box.field_72339_c) - 1;
        int z1 = (int) Math.ceil(box.field_72334_f) + 1;
        for (int x = x0; x < x1; x++) {
            for (int z = z0; z < z1; z++) {
                for (int y = y0; y < y1; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    AxisAlignedBB blockBox = func_180495_p(pos).func_185890_d(this, pos);
                    if (blockBox != null) {
                        blockBox = blockBox.func_186670_a(pos);
                        if (blockBox.func_72326_a(box)) {
                            result.add(blockBox);
                        }
                    }
                }
            }
        }
        return result;
    }

    public boolean func_184143_b(AxisAlignedBB box) {
        return !func_184144_a(null, box).isEmpty();
    }

    @Nullable
    public RayTraceResult func_72933_a(Vec3d start, Vec3d end) {
        return func_147447_a(start, end, false, false, false);
    }

    // Walks the blocks the segment passes through, in order, and hits the first block box it crosses.
    @Nullable
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid,
                                        boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
        double dx = end.field_72450_a - start.field_72450_a;
        double dy = end.field_72448_b - start.field_72448_b;
        double dz = end.field_72449_c - start.field_72449_c;
        int x = MathHelper.func_76128_c(start.field_72450_a);
        int y = MathHelper.func_76128_c(start.field_72448_b);
        int z = MathHelper.func_76128_c(start.field_72449_c);
        int endX = MathHelper.func_76128_c(end.field_72450_a);
        int endY = MathHelper.func_76128_c(end.field_72448_b);
        int endZ = MathHelper.func_76128_c(end.field_72449_c);
        int stepX = dx > 0 ? 1 : -1;
        int stepY = dy > 0 ? 1 : -1;
        int stepZ = dz > 0 ? 1 : -1;
        double tDeltaX = dx == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dx);
        double tDeltaY = dy == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dy);
        double tDeltaZ = dz == 0 ? Double.MAX_VALUE : Math.abs(1.0D / dz);
        double tMaxX = dx == 0 ? Double.MAX_VALUE : ((dx > 0 ? x + 1 - start.field_72450_a : start.field_72450_a - x) * tDeltaX);
        double tMaxY = dy == 0 ? Double.MAX_VALUE : ((dy > 0 ? y + 1 - start.field_72448_b : start.field_72448_b - y) * tDeltaY);
        double tMaxZ = dz == 0 ? Double.MAX_VALUE : ((dz > 0 ? z + 1 - start.field_72449_c : start.field_72449_c - z) * tDeltaZ);
        RayTraceResult lastMiss = null;
        for (int steps = 0; steps < 400; steps++) {
            BlockPos pos = new BlockPos(x, y, z);
            IBlockState state = func_180495_p(pos);
            Block block = state.func_177230_c();
            boolean hasBox = state.func_185890_d(this, pos) != Block.field_185506_k;
            if ((!ignoreBlockWithoutBoundingBox || hasBox) && block.func_176209_a(state, stopOnLiquid)) {
                // A plain box test against func_185900_c, unlike Minecraft, which lets the block
                // run its own collision ray trace, so shapes made of several boxes are handled
                // there.
                RayTraceResult hit = intercept(start, end, pos, state.func_185900_c(this, pos).func_186670_a(pos));
                if (hit != null) {
                    return hit;
                }
            } else if (returnLastUncollidableBlock) {
                lastMiss = new RayTraceResult(RayTraceResult.Type.MISS, start, EnumFacing.UP, pos);
            }
            if (x == endX && y == endY && z == endZ) {
                break;
            }
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                if (tMaxX > 1.0D) break;
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY < tMaxZ) {
                if (tMaxY > 1.0D) break;
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                if (tMaxZ > 1.0D) break;
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        return returnLastUncollidableBlock ? lastMiss : null;
    }

    // Slab test of the segment against the box; the face is the one the segment enters through.
    @Nullable
    private static RayTraceResult intercept(Vec3d a, Vec3d b, BlockPos pos, AxisAlignedBB box) {
        double[] origin = {a.field_72450_a, a.field_72448_b, a.field_72449_c};
        double[] dir = {b.field_72450_a - a.field_72450_a, b.field_72448_b - a.field_72448_b, b.field_72449_c - a.field_72449_c};
        double[] min = {box.field_72340_a, box.field_72338_b, box.field_72339_c};
        double[] max = {box.field_72336_d, box.field_72337_e, box.field_72334_f};
        double tEnter = 0.0D;
        double tExit = 1.0D;
        int axis = -1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(dir[i]) < 1.0E-9D) {
                if (origin[i] < min[i] || origin[i] > max[i]) {
                    return null;
                }
                continue;
            }
            double t0 = (min[i] - origin[i]) / dir[i];
            double t1 = (max[i] - origin[i]) / dir[i];
            if (t0 > t1) {
                double t = t0;
                t0 = t1;
                t1 = t;
            }
            if (t0 > tEnter) {
                tEnter = t0;
                axis = i;
            }
            tExit = Math.min(tExit, t1);
            if (tEnter > tExit) {
                return null;
            }
        }
        EnumFacing face;
        if (axis == 0) {
            face = dir[0] > 0 ? EnumFacing.WEST : EnumFacing.EAST;
        } else if (axis == 1) {
            face = dir[1] > 0 ? EnumFacing.DOWN : EnumFacing.UP;
        } else if (axis == 2) {
            face = dir[2] > 0 ? EnumFacing.NORTH : EnumFacing.SOUTH;
        } else {
            face = EnumFacing.UP;
        }
        Vec3d hit = new Vec3d(origin[0] + dir[0] * tEnter, origin[1] + dir[1] * tEnter, origin[2] + dir[2] * tEnter);
        return new RayTraceResult(hit, face, pos);
    }

    // ---- explosions ----

    public Explosion func_72876_a(@Nullable Entity exploder, double x, double y, double z, float strength, boolean damagesTerrain) {
        return func_72885_a(exploder, x, y, z, strength, false, damagesTerrain);
    }

    public Explosion func_72885_a(@Nullable Entity exploder, double x, double y, double z, float strength,
                                  boolean isFlaming, boolean damagesTerrain) {
        Explosion explosion = new Explosion(this, exploder, x, y, z, strength, isFlaming, damagesTerrain);
        if (MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(this, explosion))) {
            return explosion;
        }
        explosion.func_77278_a();
        explosion.func_77279_a(true);
        return explosion;
    }

    // ---- sounds, particles, notifications ----

    // host
    public void record(String text) {
        recordedEvents.addLast(text);
        while (recordedEvents.size() > 256) {
            recordedEvents.pollFirst();
        }
    }

    public void func_184133_a(@Nullable EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category,
                              float volume, float pitch) {
        func_184148_a(player, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D,
                sound, category, volume, pitch);
    }

    public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent sound,
                              SoundCategory category, float volume, float pitch) {
        record(String.format("sound %s (%s) at %.1f %.1f %.1f volume %.1f pitch %.1f",
                sound.func_187503_a(), category, x, y, z, volume, pitch));
    }

    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz, int... params) {
        record(String.format("particle %s at %.1f %.1f %.1f", type, x, y, z));
    }

    public void func_175715_c(int breakerId, BlockPos pos, int progress) {
        record("block break progress " + progress + " at " + pos + " by entity " + breakerId);
    }

    /**
     * Empty body in this stub, unlike Minecraft, which passes the change to every world event
     * listener, such as the renderer and the server's chunk tracker.
     */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
    }

    // ---- time and ticking ----

    public long func_82737_E() {
        return totalWorldTime;
    }

    public long getTotalWorldTime() {
        return func_82737_E();
    }

    public void func_82738_a(long time) {
        this.totalWorldTime = time;
    }

    public long func_72820_D() {
        return worldTime;
    }

    public void func_72877_b(long time) {
        this.worldTime = time;
        func_72966_v();
    }

    // Sky light drops by 11 at night (13000..23000 in the day cycle), as the day/night curve does at its low point.
    public void func_72966_v() {
        long dayTime = worldTime % 24000L;
        this.field_73008_k = dayTime >= 13000L && dayTime < 23000L ? 11 : 0;
    }

    public EnumDifficulty func_175659_aa() {
        return difficulty;
    }

    public BlockPos func_175694_M() {
        return spawnPoint;
    }

    // tick: advances time and gives random ticks (3 per chunk section per tick) to the loaded chunks
    public void func_72835_b() {
        totalWorldTime++;
        worldTime++;
        func_72966_v();
        IChunkProvider provider = func_72863_F();
        if (provider instanceof net.minecraft.world.gen.ChunkProviderServer) {
            for (Chunk chunk : ((net.minecraft.world.gen.ChunkProviderServer) provider).func_189548_a()) {
                randomTicks(chunk);
            }
        }
    }

    private void randomTicks(Chunk chunk) {
        for (ExtendedBlockStorage storage : chunk.func_76587_i()) {
            if (storage == null || !storage.func_76675_b()) {
                continue;
            }
            for (int i = 0; i < 3; i++) {
                int r = field_73012_v.nextInt(4096);
                int x = r & 15;
                int z = r >> 4 & 15;
                int y = r >> 8 & 15;
                IBlockState state = storage.func_177485_a(x, y, z);
                if (state.func_177230_c().func_149653_t()) {
                    BlockPos pos = new BlockPos(chunk.field_76635_g * 16 + x, storage.func_76662_d() + y, chunk.field_76647_h * 16 + z);
                    state.func_177230_c().func_180645_a(this, pos, state, field_73012_v);
                }
            }
        }
    }

    // updateEntities: ticks every entity and tile entity, then drops the dead ones
    public void func_72939_s() {
        List<Entity> dead = new ArrayList<>();
        for (Entity entity : field_72996_f) {
            if (!entity.field_70128_L) {
                entity.field_70173_aa++;
                entity.func_70071_h_();
            }
            if (entity.field_70128_L) {
                dead.add(entity);
            }
        }
        for (Entity entity : dead) {
            removeEntityNow(entity);
        }
        for (TileEntity te : field_175730_i) {
            if (!te.func_145837_r() && te.func_145830_o()) {
                ((ITickable) te).func_73660_a();
            }
        }
    }
}
