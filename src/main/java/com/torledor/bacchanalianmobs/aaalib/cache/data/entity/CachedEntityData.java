package com.torledor.bacchanalianmobs.aaalib.cache.data.entity;

import com.google.common.collect.Maps;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.ChunkSnapshot;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.aaalib.identifier.TimeBasedUniqueKey;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.TargetEntityClass;
import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;
import com.torledor.bacchanalianmobs.etc.utils.srp.GetEvolutionPhase;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

/** Cache analogue of {@link Entity} class's objects.<p>
 * Any actual {@link Entity} objects could "<i>incorrectly</i>" change their data
 * during the code's asynchronous execution. For example, their health could become zero
 * <i>("dead")</i> during the algorithm work.<p>
 * Consequently, any actual {@link Entity} objects are not safe for <b>concurrent methods</b> usage. */
@TargetEntityClass(Entity.class)
@SuppressWarnings({"WeakerAccess"})
public class CachedEntityData implements EntityDataProvider {

    /** Special {@link #entityData Entity data}'s sub-{@link NBTTagCompound tag}.
     * It will have an int tag value with current {@link CachedEntityData cache}'s
     * {@link #entityID entity ID} */
    public static final String LINK_TO_ENTITY_CACHE = "BacchanalianMobs_LinkToEntityCache";
    /** Creates {@link CachedPlayerData}, {@link CachedEntityLivingData} or {@link CachedEntityLivingBaseData}
     * caches depending on (<code>source</code>) {@link Entity}'s type. <i>There isn't {@link CachedEntityData cache}
     * for <b>Items</b> or <b>Blocks</b></i>.
     * @see #CachedEntityData(Entity) Constructor which going to create a cache View instance */
    public static CachedEntityData createNewCache(Entity source) {
        // Subclass checks run from most to least specific, since EntityPlayer and EntityLiving
        // both extend EntityLivingBase; moving a broader check earlier would hide the narrower
        // cache types.
        if(source instanceof EntityPlayer) return new CachedPlayerData((EntityPlayer) source);
        else if(source instanceof EntityLiving) return new CachedEntityLivingData((EntityLiving) source);
        else if(source instanceof EntityLivingBase) return new CachedEntityLivingBaseData((EntityLivingBase) source);
        else return new CachedEntityData(source);
    }
    /** Creates link to current cache's {@link #entityID ID} in {@link #entityData Entity's data}'s sub-tag:<p>
     *  <code>entity.entityData.{{@link #LINK_TO_ENTITY_CACHE}} = {@link #entityID entityID}</code>
     * @param source {@link Entity} whose data receives the link
     * @param value {@link EntityDataProvider#getEntityID() ID value} which will be linking with the {@link NBTTagCompound data}
     * @see #setTagLink(NBTTagCompound, int) Version for only {@link NBTTagCompound} object */
    public static void setTagLink(Entity source, int value) {
        // Writes into the entity's live data compound, so the link travels with the real entity
        // rather than with this cache's copy.
        setTagLink(source.getEntityData(), value);
    }
    /** Creates link to current cache's {@link #entityID ID} in {@link #entityData Entity's data}'s sub-tag:<p>
     *  <code>compound.{{@link #LINK_TO_ENTITY_CACHE}} = {@link #entityID entityID}</code>
     * @param entityData {@link NBTTagCompound}'s source instance
     * @param entityID {@link EntityDataProvider#getEntityID() ID value} which will be linking with the
     * {@link NBTTagCompound data} */
    public static void setTagLink(NBTTagCompound entityData, int entityID) {
        // Stored as an int tag under the fixed key; a second call overwrites the earlier link
        // rather than adding one.
        entityData.func_74768_a(LINK_TO_ENTITY_CACHE, entityID);
    }

    // Implemented methods
    @Override
    public boolean isCache() {
        return true;
    }
    //          -------------------------
    //          *** Components fields ***
    //          -------------------------
    /** Monitor guarding access to the <b><u>actual</u> instance of {@link Entity}</b> in subclasses */
    protected final Object actualEntityObjectMonitor = new Object();
    /** Check that the entity is on the ground */
    protected boolean onGround;
    /** Check that the entity in the water */
    protected boolean inWater;
    /** Updates the important {@link CachedEntityData cache}'s fields.
     * @param onGround {@link EntityDataProvider#onGround EntityDataProvider's value}
     * @param inWater {@link EntityDataProvider#isInWater EntityDataProvider's value} */
    public void updateImportantData(boolean onGround, boolean inWater) {
        // These two flags carry no monitor, so a reader on another thread may briefly see one
        // updated and the other not.
        this.onGround = onGround;
        this.inWater = inWater;
    }
    //      -------------------------------------------------------------------------------------
    //      *** Main fields. Important and unimportant fields collected for no changing parts ***
    //      -------------------------------------------------------------------------------------
    //
    private final Object worldMonitor = new Object();
    public World world;
    public WorldImitation worldImitation;
    public final String name;
    private final String registryName;
    public final int entityID;
    public final UUID uuid;
    // Long.MIN_VALUE when the cache was built without a source entity.
    public final long tbuk;     // Time-based unique key
    public final Class<? extends Entity> entityClass;
    // Null only when the detached constructor was given a missing or wrongly sized bounds array;
    // getHeight and getWidth then throw.
    @Nullable protected AxisAlignedBB collisionBox;
    private final float eyeHeight;
    private final float stepHeight;
    // Falls back to MAX_FALL_HEIGHT_DEFAULT (3) for caches built without a source entity.
    private final int maxFallHeight;
    private static final int MAX_FALL_HEIGHT_DEFAULT = 3;
    public BlockPos position;
    public Vec3d positionExact;
    //
    private final Set<ChunkSnapshot> collidedChunks = new HashSet<>();
    //
    public final int dimensionID;
    public final String biomeName;
    public byte evolutionPhase;
    //      -----------------------------
    //      ***  Components' getters   ***
    //      -----------------------------
    public WorldImitation getWorldImitation() {
        return worldImitation;
    }
    @Override public World getWorld_Actual() {
        synchronized (worldMonitor) {
            // Caches built without a source entity hold no world; theirs is found by dimension.
            return world != null ? world : DimensionManager.getWorld(dimensionID);
        }
    }
    @Override public WorldDataProvider getWorldDataProvider() {
        // Prefers the world imitation captured at construction and asks the handler for one only
        // if that is null, which is always the case for the detached constructor, where world
        // itself is also null.
        WorldDataProvider existedProvider = getWorldDataProvider_Actual();
        if (existedProvider != null) return existedProvider;
        return WorldLoadEventHandler.getWorldImitation(world);
    }
    @Nullable private WorldDataProvider getWorldDataProvider_Actual() {
        return getWorldImitation();
    }
    @Override public String getCustomName() {
        return name;
    }
    @Override public String getRegistryName() {return registryName;}
    @Override public int getEntityID() {
        return entityID;
    }
    @Override public UUID getUUID() {
        return uuid;
    }

    @Override public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    @Override
    public AxisAlignedBB getHitBox() {
        return collisionBox;
    }

    @Override
    public float getEyeHeight_Actual() {
        return eyeHeight;
    }

    @Override
    public float getStepHeight() {
        return stepHeight;
    }

    @Override
    public int getMaxFallHeight() {
        return maxFallHeight;
    }

    //
    //          -----------------------------------
    //          *** Wide-accessible final fields ***
    //          -----------------------------------
    //
    public final Object positionMonitor = new Object();
    public final Object positionExactMonitor = new Object();
    //
    //          -------------------------------
    //          *** "Getters" for Providers ***
    //          -------------------------------
    //
    @Override
    public double getPosXExact() {
        // Read under the same monitor that updatePosition uses, so x, y and z always come from one
        // Vec3d even while another thread replaces it.
        synchronized (positionExactMonitor) {
            return positionExact.field_72450_a;
        }
    }
    @Override
    public double getPosYExact() {
        synchronized (positionExactMonitor) {
            return positionExact.field_72448_b;
        }
    }
    @Override
    public double getPosZExact() {
        synchronized (positionExactMonitor) {
            return positionExact.field_72449_c;
        }
    }
    //
    @Override // Implemented method
    public int getDimensionID() {
        return dimensionID;
    }
    // Other fields:
    private boolean isDead = false;
    // Null for players and for detached caches, so NBT callbacks must tolerate a null compound.
    @Nullable protected NBTTagCompound entityData;
    private final Object entityDataMonitor = new Object();
    //
    @Override
    public NBTTagCompound getEntityData_Actual() {
        synchronized (entityDataMonitor) {
            return entityData;
        }
    }
    //
    @Override
    public <T> T readFromEntityNBT(Function<NBTTagCompound, T> function) {
        synchronized (entityDataMonitor) {
            // The callback runs while the monitor is held, so it must not wait on another thread
            // that needs this entity's NBT.
            return function.apply(entityData);
        }
    }
    //
    @Override
    public void writeEntityNBT(Consumer<NBTTagCompound> consumer) {
        synchronized (entityDataMonitor) {
            consumer.accept(entityData);
        }
    }
    //
    @Override
    public void updateEntityData(NBTTagCompound newEntityData) {
        synchronized (entityDataMonitor) {
            this.entityData = newEntityData;
        }
    }
    //
    @Deprecated private final Map<PathNodeType, Float> mapPathPriority = Maps.newEnumMap(PathNodeType.class);
    private boolean isOutsideBorder;
    @Nullable public final CachedEntityData[] parts;
    //                  // "Wide-accessible"
    public final Object healthMonitor = new Object();
    // Builds a cache with no source entity: world and entityData stay null, entityID is
    // Integer.MIN_VALUE, step height is 0.6 and registryName is taken from the argument.
    public CachedEntityData(String registryName, String name, UUID uuid,
                            double posX, double posY, double posZ, int dimension, String biomeRegName,
                            Class<? extends Entity> entityClass, @Nullable double[] aabbSourceValues,
                            float eyeHeight) {
        this.registryName = registryName;
        this.name = name;
        this.entityID = Integer.MIN_VALUE;
        this.uuid = uuid;
        this.tbuk = Long.MIN_VALUE;
        this.entityClass = entityClass;
        this.position = new BlockPos(posX, posY, posZ);
        this.positionExact = new Vec3d(posX, posY, posZ);
        this.dimensionID = dimension;
        this.biomeName = biomeRegName;
        // Must run after dimensionID is assigned, because the phase is looked up by dimension.
        updateEvolutionPhase();
        this.collisionBox = getCollisionBoxFromSource(aabbSourceValues);
        this.eyeHeight = eyeHeight;
        this.stepHeight = 0.6F;
        this.maxFallHeight = MAX_FALL_HEIGHT_DEFAULT;
        parts = null;
    }
    //
    public CachedEntityData(Entity entitySource) {
        this.world = entitySource.func_130014_f_();
        this.worldImitation = WorldLoadEventHandler.getWorldImitation(world);
        this.name = entitySource.func_70005_c_();
        if(entitySource instanceof EntityPlayer) {
            this.registryName = "minecraft:player";
        } else {
            final ResourceLocation entityKey = EntityList.func_191301_a(entitySource);
            this.registryName = entityKey != null ? entityKey.toString() : "unknown:unknown";
        }
        this.entityID = entitySource.func_145782_y();
        this.uuid = entitySource.func_110124_au();
        this.tbuk = TimeBasedUniqueKey.getTBUK(entitySource);
        this.entityClass = (Class<? extends Entity>) entitySource.getClass();
        // Copies the six bounds into a new box; updatePosition moves it along with the entity.
        this.collisionBox = new AxisAlignedBB(entitySource.func_174813_aQ().field_72340_a, entitySource.func_174813_aQ().field_72338_b, entitySource.func_174813_aQ().field_72339_c,
                entitySource.func_174813_aQ().field_72336_d, entitySource.func_174813_aQ().field_72337_e, entitySource.func_174813_aQ().field_72334_f);
        // Reads position before biomeName, which uses it as the lookup position.
        this.position = new BlockPos(entitySource);
        this.positionExact = new Vec3d(entitySource.func_174791_d().field_72450_a, entitySource.func_174791_d().field_72448_b, entitySource.func_174791_d().field_72449_c);
        this.dimensionID = entitySource.field_71093_bK;
        this.biomeName =
                entitySource.field_70170_p.func_180494_b(position).getRegistryName().toString();
        this.evolutionPhase = GetEvolutionPhase.getCurrentPhase(entitySource);
        if(entitySource instanceof EntityPlayer) {
            this.entityData = null;
        } else {
            // Copied so that async readers never see the entity's live compound change under them.
            this.entityData = entitySource.getEntityData().func_74737_b();
        }
        this.eyeHeight = entitySource.func_70047_e();
        this.stepHeight = entitySource.field_70138_W;
        this.maxFallHeight = entitySource.func_82143_as();
        // Multipart entities get one plain cache per part; this is null when the entity has no
        // parts.
        this.parts = initEntityParts(entitySource);
    }
    // Recomputes the evolution phase for this cache's dimension
    public void updateEvolutionPhase() {
        this.evolutionPhase = GetEvolutionPhase.getCurrentPhase(dimensionID);
    }
    // Method with possible returning value "null"
    public AxisAlignedBB getCollisionBoxFromSource(@Nullable double[] source) {
        try {
            // Both bad-input cases are thrown only to reach the shared catch, which turns them
            // into a null result.
            if(source == null)
                throw new NullPointerException("The " + AxisAlignedBB.class.getSimpleName() +
                        " source array is null");
            if(source.length != 6)
                throw new Exception("Cannot get " + AxisAlignedBB.class.getSimpleName() +
                        " from the source 'double[]' array because number of elements in array is wrong (It is: "
                        + source.length + ")");
            // Element order is minX, minY, minZ, maxX, maxY, maxZ; for example {0,0,0,0.6,1.8,0.6}
            // gives a box 1.8 high and 0.6 wide.
            return new AxisAlignedBB(source[0], source[1], source[2], source[3], source[4], source[5]);
        } catch(Exception ex) {
            // Invalid source: no collision box
        }
        return null;
    }
    //
    public void addCollidedChunk(final ChunkSnapshot collidedChunk) {
        synchronized(collidedChunks) { //MUST be synchronized
            collidedChunks.add(collidedChunk);
        }
    }
    //
    public void setCollidedChunks(final Set<ChunkSnapshot> collidedChunks) {
        synchronized(this.collidedChunks) { //MUST be synchronized
            this.collidedChunks.clear();
            this.collidedChunks.addAll(collidedChunks);
        }
    }
    //
    public Set<ChunkSnapshot> getCollidedChunks() {
        synchronized (collidedChunks) {
            // Returns the guarded set itself, so callers iterating it are no longer covered by the
            // lock.
            return collidedChunks;
        }
    }
    //
    public void setDead() {
        synchronized (healthMonitor) {
            this.isDead = true;
        }
    }
    //
    public boolean isEntityAlive() {
        synchronized (healthMonitor) {
            return !isDead;
        }
    }
    //
    public BlockPos getPosition() {
        synchronized (positionMonitor) {
            return position;
        }
    }
    //
    public Vec3d getPositionExact() {
        synchronized (positionExactMonitor) {
            return positionExact;
        }
    }
    //
    static ItemStack getItemStackInHand(Entity source, EnumHand hand) {
        if(source instanceof EntityLiving) {
            final EntityLiving entityLiving = (EntityLiving) source;
            return entityLiving.func_184586_b(hand).func_77946_l();
        } else
            return null;
    }
    //
    @Nullable
    @Override
    public CachedEntityData[] getParts_Actual() {
        return parts;
    }
    //
    public void updatePosition(double x, double y, double z) {
        // The two monitors are taken one after the other, so for a moment a reader may see the new
        // block position with the old exact position.
        synchronized (positionMonitor) {
            this.position = new BlockPos(x, y, z);
        }
        synchronized (positionExactMonitor) {
            if (this.collisionBox != null) this.collisionBox = this.collisionBox.func_72317_d(x - this.positionExact.field_72450_a, y - this.positionExact.field_72448_b, z - this.positionExact.field_72449_c);
            this.positionExact = new Vec3d(x, y, z);
        }
    }
    //
    @Override
    public boolean isOutsideBorder_Actual() {
        return isOutsideBorder;
    }
    //
    @Override
    public long getTBUK() {
        return tbuk;
    }
    @Override
    public boolean isInWater() {
        return inWater;
    }
    @Override
    public boolean onGround() {
        return onGround;
    }
    //
    public void setOutsideBorder(boolean outsideBorder) {
        isOutsideBorder = outsideBorder;
    }
    //
    @Override
    public float getHeight() {
        // Height is maxY minus minY; for example a box from y 64.0 to 65.8 gives 1.8.
        return (float) (collisionBox.field_72337_e - collisionBox.field_72338_b);
    }
    @Override
    public float getWidth() {
        // Width is the larger horizontal extent; an X span of 0.6 and Z span of 0.9 gives 0.9.
        return (float) Math.max(collisionBox.field_72336_d - collisionBox.field_72340_a,
                collisionBox.field_72334_f - collisionBox.field_72339_c);
    }
    //
    /** This method <b>always</b> returns "true". */
    @Override
    public boolean positionChanged(@Nonnull Entity originalEntity) {
        return true;
    }
    //
    // ==== DEPRECATED METHODS ====
    @Deprecated
    public float getPathPriority(PathNodeType nodeType) {
        Float f = this.mapPathPriority.get(nodeType);
        return f == null ? nodeType.func_186289_a() : f;
    }
    //
    // Static constructors
    public static CachedEntityData getCacheFromEntity(Entity entity) {
        return new CachedEntityData(entity);
    }
    @Nullable
    public static CachedEntityData[] initEntityParts(Entity source) {
        // Empty part arrays count as no parts, so callers see null rather than a zero-length
        // array.
        if(source != null && source.func_70021_al() != null && source.func_70021_al().length != 0)
            return initEntityParts(source.func_70021_al());
        else
            return null;
    }
    public static CachedEntityData[] initEntityParts(Entity[] source) {
        final CachedEntityData[] result = new CachedEntityData[source.length];
        for (int partIndex = 0; partIndex < source.length; partIndex++) {
            result[partIndex] = new CachedEntityData(source[partIndex]);
        }
        return result;
    }
    //
    public void markDead(WorldImitation worldImitation) {
        // The flag is set before the world imitation drops the cache, so a thread still holding it
        // sees it as dead.
        setDead();
        worldImitation.removeCacheForDeadEntity(this);
    }
    //
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(!(obj instanceof CachedEntityData)) return false;
        // Identity is the UUID alone, so two caches of the same entity taken at different times
        // are equal and collapse in hash sets.
        return uuid.equals(((CachedEntityData) obj).uuid);
    }
    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
    @Override
    public String toString() {
        return "[" + getClass().getSimpleName() + "] Entity " + name + " (Class: " + entityClass.getSimpleName() +
                ") with IDs: " + uuid + " // " + entityID;
    }
    //
    public static CachedEntityData[] from(Entity[] source) {
        // Null in gives null out, while an empty array gives an empty array, unlike
        // initEntityParts, which returns null for both.
        if(source == null) return null;
        else if(source.length == 0) return new CachedEntityData[0];
        else {
            final CachedEntityData[] cached = new CachedEntityData[source.length];
            for (int i = 0; i < source.length; i++) {
                cached[i] = from(source[i]);
            }
            return cached;
        }
    }
    public static CachedEntityData from(Entity source) {
        if(source == null) return null;
        else return new CachedEntityData(source);
    }
}
