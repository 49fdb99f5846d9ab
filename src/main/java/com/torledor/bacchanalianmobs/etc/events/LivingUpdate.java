/*
 * On each living-update event this handler runs two timed navigator tasks for every EntityLiving
 * whose navigator is a PurpleNavigateGround: cleaning the outdated path cache and refreshing the
 * XYZ-relative path cache. When the lords module is enabled and the mob carries lord data, it then
 * heals lords listed in LordsMain.LORDS_WITH_REGENERATION, using damage timestamps from LordsMain.
 * The timers are static and shared by all mobs, and each is re-randomized whenever it fires.
 * Separate static maps keep a first-seen position per dimension and per TBUK value.
 */
package com.torledor.bacchanalianmobs.etc.events;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.LordsMain;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateGround;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * The handler methods are instance methods, but the position maps and both interval timers are
 * static, so every instance and every entity shares them.
 */
public class LivingUpdate {

    // Regeneration for Lords
    private static int noDamageTimeBeforeRegen = 15;

    /*
     * Provide a dynamic timer for cleaning the pathing cache instead of a fixed
     * timer.
     */

    private static final Int2ObjectOpenHashMap<Long2IntOpenHashMap> ENTITY_POS_X = new Int2ObjectOpenHashMap<>();
    /**
     * The Y and Z maps mirror ENTITY_POS_X: the outer key is a dimension ID, the inner key is an
     * entity's TBUK value, and the value is one coordinate.
     */
    private static final Int2ObjectOpenHashMap<Long2IntOpenHashMap> ENTITY_POS_Y = new Int2ObjectOpenHashMap<>();
    private static final Int2ObjectOpenHashMap<Long2IntOpenHashMap> ENTITY_POS_Z = new Int2ObjectOpenHashMap<>();

    private static final int ENTITY_MOVEMENT_CHECK_INTERVAL_DEFAULT = 40;
    /**
     * Integer.MIN_VALUE marks an interval not chosen yet; the first updateXYZRelativePathCache
     * call replaces it with a value from 40 to 79.
     */
    private static int entityMovementCheckInterval = Integer.MIN_VALUE;
    private static final int ENTITY_MOVEMENT_UPDATE_THRESHOLD = 200;
    private static final int CLEAN_PATH_CACHE_INTERVAL = 800;
    /**
     * Cache cleaning waits CLEAN_PATH_CACHE_INTERVAL plus 0 to 399 ticks, giving 800 to 1199.
     */
    private static final int CLEAN_PATH_CACHE_RANDOM_SHIFT = 400;

    /**
     * The per-dimension maps for all three axes are created together, so a dimension present in
     * ENTITY_POS_X means its Y and Z maps exist too.
     */
    private void initEntityMovementHistory(Entity entity) {
        EntityDataProvider provider = EntityDataProvider.getProvider(entity);
        int dimensionID = provider.getDimensionID();
        long entityTBUK = provider.getTBUK();
        int posX = provider.getPosX();
        int posY = provider.getPosY();
        int posZ = provider.getPosZ();

        if (!ENTITY_POS_X.containsKey(dimensionID)) {
            ENTITY_POS_X.put(dimensionID, new Long2IntOpenHashMap());
            ENTITY_POS_Y.put(dimensionID, new Long2IntOpenHashMap());
            ENTITY_POS_Z.put(dimensionID, new Long2IntOpenHashMap());
        }

        // An entity that is already recorded keeps its first coordinates; later calls never
        // overwrite them.
        if (!ENTITY_POS_X.get(dimensionID).containsKey(entityTBUK)) {
            ENTITY_POS_X.get(dimensionID).put(entityTBUK, posX);
            ENTITY_POS_Y.get(dimensionID).put(entityTBUK, posY);
            ENTITY_POS_Z.get(dimensionID).put(entityTBUK, posZ);
        }
    }

    /*
     * Navigator cache cleaning will happen every given amount of ticks plus a
     * random number in a range between 0 and RANDOM_SHIFT
     */
    private static int navigatorCacheCleaningInterval = Integer.MIN_VALUE;

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K || event.getEntity() == null)
            return;

        EntityLivingBase entityLivingBase = event.getEntityLiving();

        // instanceof is false for null, so this also rejects a missing entity; only EntityLiving
        // mobs have the navigator used below.
        if (entityLivingBase != null && entityLivingBase instanceof EntityLiving) {

            // Both navigator steps run before the lords check, so they apply to every living mob,
            // not only lords.
            cleanPathCacheForCustomNavigator((EntityLiving) entityLivingBase);
            updateXYZRelativePathCache((EntityLiving) entityLivingBase);

            // Mobs without the "BacchanalianMobs_LORD_LordDataAll" entry in their entity data
            // leave at the next check, so the regeneration loop runs only for lords.
            if (CommonConfig.enableLordsModule) {
                // Quick check to skip everything if Lord data not present
                if (!(event.getEntityLiving().getEntityData().func_74764_b("BacchanalianMobs_LORD_LordDataAll"))) {
                    return;
                }

                long currentTime = event.getEntity().field_70170_p.func_82737_E();

                // The whole regeneration map is scanned for the one key equal to this entity's,
                // and that key is recomputed on each pass.
                for (EntityKey mob : LordsMain.LORDS_WITH_REGENERATION.keySet()) {
                    EntityKey key = EntityKey.getKey(event.getEntity());
                    if (!mob.equals(key)) {
                        continue;
                    }
                    // A lord with no stored damage timestamp returns here and does not regenerate.
                    if (!LordsMain.LORD_LAST_TIMESTAMP_DAMAGE_TOOK.containsKey(key)) {
                        return;
                    }
                    // With noDamageTimeBeforeRegen at 15, damage recorded at tick 100 allows
                    // regeneration from tick 115 on.
                    long lastTimeTakenDamage = LordsMain.LORD_LAST_TIMESTAMP_DAMAGE_TOOK.get(key);
                    // Only regen if no combat for X time; this is non-configurable
                    if (currentTime - lastTimeTakenDamage >= noDamageTimeBeforeRegen) {
                        // Healing happens only when world time is a multiple of 20, so at most
                        // once per 20 ticks.
                        if (event.getEntity().field_70170_p.func_82737_E() % 20 == 0) {
                            // Regenerate X % of full HP every second
                            float hpToRestore = ((event.getEntityLiving().func_110138_aP() / 100)
                                    * LordsMain.LORDS_WITH_REGENERATION.get(mob).floatValue());
                            // hpToRestore is func_110138_aP() divided by 100 times the lord's
                            // stored rate, so 200 and 5 give 10; Math.min caps it at
                            // func_110138_aP() minus func_110143_aJ(), so at 195 of 200 only 5 is
                            // passed to func_70691_i.
                            event.getEntityLiving().func_70691_i(
                                    Math.min(hpToRestore, event.getEntityLiving().func_110138_aP() - event.getEntityLiving().func_110143_aJ()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns defaultValue plus a random 0 to randomShift minus 1, so 40 and 40 give 40 to 79;
     * nextInt throws IllegalArgumentException unless randomShift is positive.
     */
    private static int getInterval(int defaultValue, int randomShift) {
        return defaultValue + BacchanalianMobs.random.nextInt(randomShift);
    }

    /**
     * When the mob's field_70173_aa is a multiple of the shared interval, this asks a
     * PurpleNavigateGround navigator to clean its outdated path cache; other navigators are left
     * alone.
     */
    public static void cleanPathCacheForCustomNavigator(EntityLiving entityLiving) {

        if (navigatorCacheCleaningInterval == Integer.MIN_VALUE)
            navigatorCacheCleaningInterval = getInterval(CLEAN_PATH_CACHE_INTERVAL, CLEAN_PATH_CACHE_RANDOM_SHIFT);

        // The interval is shared by every mob, so when one mob hits a multiple, a new 800 to 1199
        // value is drawn and later mobs test against it; the value is never zero, so the modulo
        // cannot divide by zero.
        if (entityLiving.field_70173_aa % navigatorCacheCleaningInterval == 0) {
            navigatorCacheCleaningInterval = getInterval(CLEAN_PATH_CACHE_INTERVAL, CLEAN_PATH_CACHE_RANDOM_SHIFT);
            PathNavigate navigator = entityLiving.func_70661_as();
            if (navigator instanceof PurpleNavigateGround) {
                PurpleNavigateGround customNavigateGround = (PurpleNavigateGround) navigator;
                customNavigateGround.cleanOutdatedPathCache();
            }
        }
    }

    /**
     * Follows the same pattern as cleanPathCacheForCustomNavigator, but with a 40 to 79 tick
     * interval and a call to the navigator's updateXYZRelativePathCache.
     */
    public static void updateXYZRelativePathCache(EntityLiving entityLiving) {

        if (entityMovementCheckInterval == Integer.MIN_VALUE)
            entityMovementCheckInterval = getInterval(ENTITY_MOVEMENT_CHECK_INTERVAL_DEFAULT, 40);

        if (entityLiving.field_70173_aa % entityMovementCheckInterval == 0) {
            // The interval is redrawn before the navigator type is checked, so it changes even
            // when this mob's navigator is not a PurpleNavigateGround.
            entityMovementCheckInterval = getInterval(ENTITY_MOVEMENT_CHECK_INTERVAL_DEFAULT, 40);
            PathNavigate navigator = entityLiving.func_70661_as();
            if (navigator instanceof PurpleNavigateGround) {
                PurpleNavigateGround customNavigateGround = (PurpleNavigateGround) navigator;
                customNavigateGround.updateXYZRelativePathCache();
            }
        }
    }

}
