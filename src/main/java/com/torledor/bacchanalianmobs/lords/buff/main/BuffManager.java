/*
 * Builds the buff list for a new lord from its level. getBuffsForLord turns the level into points
 * and spends them on random rolls for extra buffs or on extra levels. It then asks getRandomBuffs
 * for that many distinct names, skipping any that clash with the lord's abilities.
 * getBuffsAndLevels spreads the level pool over those names, capped per buff, and builds each buff
 * by reflection from the class registry. loadBuffClasses must fill that registry first; if it is
 * empty, no names are drawn and getBuffsForLord returns null.
 */
package com.torledor.bacchanalianmobs.lords.buff.main;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.util.other.ProcessClassNameAndPrefix;
import com.torledor.bacchanalianmobs.lords.ability.AbilityHighway;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.buff.BuffDamage;
import com.torledor.bacchanalianmobs.lords.buff.BuffEnvironmentDamage;
import com.torledor.bacchanalianmobs.lords.buff.BuffHealth;
import com.torledor.bacchanalianmobs.lords.buff.BuffMovementSpeed;
import com.torledor.bacchanalianmobs.lords.buff.BuffRegeneration;
import com.torledor.bacchanalianmobs.lords.buff.BuffSight;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

/*
A class responsible for generating buffs for lords.
All possible buff types are listed in the EnumBuffType enum
*/
public class BuffManager {

    /**
     * Prefix given to ProcessClassNameAndPrefix for every name derivation here, so names drawn,
     * checked for conflicts and built all come from the same call.
     */
    private static final String BUFF_PREFIX_NAME = "Buff";
    //Determines the number of points given per lord level. It describes the size (strength) of a Lord.
    public static final int BUFF_POINTS_PER_LEVEL = 6;
    //Buff cost when adding a new buff
    public static final int NEW_BUFF_COST = 4;
    //Multiplier for the chance of buying a new buff
    public static final float NEW_BUFF_CHANCE_MULTIPLIER = 1.2f;
    //Amount of all possible buffs that lord can get
    public static final int ALL_BUFF_VARIANTS = EnumBuffType.values().length;
    //Every point left after buying buffs gives this many buff levels to the lord
    public static final int BUFF_LEVELS_FROM_POINT = 2;
    /**
     * Per-buff level cap: a buff at this level gets no more levels, and the pool is clamped to
     * this times the buff count.
     */
    public static final int MAX_BUFF_LEVEL = 10;

    /**
     * Only the key set is used here, both as the pool for random draws and as the classes to
     * build. Each class needs a public constructor taking one int level.
     */
    public static final Map<Class<? extends LordBuff>, EnumBuffType> allBuffClasses = new HashMap<>();

    public static void loadBuffClasses() {
        allBuffClasses.put(BuffHealth.class, EnumBuffType.HEALTH);
        allBuffClasses.put(BuffRegeneration.class, EnumBuffType.REGENERATION);
        allBuffClasses.put(BuffEnvironmentDamage.class, EnumBuffType.ENVIRONMENT_DAMAGE);
        allBuffClasses.put(BuffDamage.class, EnumBuffType.ATTACK_DAMAGE);
        allBuffClasses.put(BuffMovementSpeed.class, EnumBuffType.MOVEMENT_SPEED);
        allBuffClasses.put(BuffSight.class, EnumBuffType.SIGHT);
    }

    /**
     * Returns null when no name could be drawn (level 0 gives 0 points and 0 buffs) or when
     * building a buff throws. Level 1: 6 points, the first buff costs 4, and each of the 2 left
     * adds 2 levels, giving 1 buff with a pool of 5 that ends at level 5.
     */
    public static List<LordBuff> getBuffsForLord(EntityLiving mob, int level, CachedPlayerData target,
                                                 List<AbilityBase> abilities) {
        List<String> buffList;
        List<LordBuff> mainBuffList = null;
        int buffPoints;
        int buffsCount = 0;
        int totalBuffLevels = 1;
        int rnd;
        int chanc;

        buffPoints = BUFF_POINTS_PER_LEVEL * level;

        //The first buff is always bought when there are enough points
        if (buffPoints >= NEW_BUFF_COST) {
            buffsCount++;
            buffPoints -= NEW_BUFF_COST;
        }

        if (buffsCount > 0 && buffPoints > 0) {
            while (buffPoints > 0) {
                // A roll happens only while a full buff cost remains and not every type is taken;
                // otherwise, or when the roll fails, the point becomes levels.
                if (buffPoints >= NEW_BUFF_COST && buffsCount < ALL_BUFF_VARIANTS) {
                    rnd = mob.field_70170_p.field_73012_v.nextInt(100);
                    // With 6 types the base is 100/5*1.2 = 24. One buff owned gives 24, so rnd
                    // 0..24 hits, 25 in 100. Two owned gives 24*0.49, about 11, so 12 in 100.
                    chanc = (int) ((100.0f / (float) (ALL_BUFF_VARIANTS - 1)) * NEW_BUFF_CHANCE_MULTIPLIER *
                            getMultiplierForNewBuff(buffsCount));
                    if (rnd <= chanc) {
                        buffsCount++;
                        buffPoints -= NEW_BUFF_COST;
                        continue;
                    }
                }
                // A failed roll costs one point, not the full buff cost, so later points can still
                // roll for a buff.
                totalBuffLevels += BUFF_LEVELS_FROM_POINT;
                buffPoints--;
            }
        } else if (BacchanalianMobs.debug) {
            System.out.println("Amount of buff points for level " + level + " is: " + buffPoints +
                    " and it's not enough to give any another buff for this lord");
        }

        if (BacchanalianMobs.debug) {
            System.out.println("All buffs: " + buffsCount + ", all buff levels: " + totalBuffLevels);
        }
        buffList = getRandomBuffs(buffsCount, mob, abilities);
        if (buffList == null || buffList.size() == 0) {
            System.err.println("Buff names is null or empty!");
        } else {
            if (buffList.size() < buffsCount) {
                if (BacchanalianMobs.debug) {
                    System.out.println("One or more " + "buffs were not added. The freed points will be redistributed " +
                            "among the remaining ones.");
                }
                // Undrawn buffs are refunded as levels, not points: wanting 3 and getting 2 adds 4
                // levels to the pool.
                totalBuffLevels += (NEW_BUFF_COST * (buffsCount - buffList.size()));
            }
            try {
                mainBuffList = getBuffsAndLevels(buffList, totalBuffLevels, mob.field_70170_p.field_73012_v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mainBuffList;
    }

    /**
     * One buff gives 1.0, two give 0.7*0.7 = 0.49, and three give about 0.343. The early return
     * keeps the second buff's roll from dropping to 0.7, which is what the loop alone would give.
     */
    public static float getMultiplierForNewBuff(int buffsCount) {
        if (buffsCount == 1) return 1.0f;
        float mult = 1.0f;
        for (int i = 0; i < buffsCount; i++)
            mult *= 0.7f;
        return mult;
    }

    /**
     * Draws up to requiredCount names and may return fewer. No name is added twice, because a name
     * already taken is removed from the slot's pool instead of being added.
     */
    private static List<String> getRandomBuffs(int requiredCount, EntityLiving mob, List<AbilityBase> abilities) {
        if (BacchanalianMobs.debug) {
            System.out.println("Get random buffs... Required count is: " + requiredCount);
        }
        List<String> buffList = new ArrayList<>();
        short safeCounter;
        String contenderForBuffList;
        for (short i = 0; i < requiredCount; i++) {
            safeCounter = 0;
            contenderForBuffList = null;
            // Each slot starts from a fresh copy of every registered class, so removals made for
            // one slot do not carry over.
            List<Class<? extends LordBuff>> availableClasses = new ArrayList<>(allBuffClasses.keySet());
            // A conflicting name stays in the pool and can be drawn again, so the counter caps
            // each slot at 8 draws per registered class, 48 with six. A slot that runs out stays
            // empty.
            while (safeCounter < allBuffClasses.size() * 8 && contenderForBuffList == null &&
                    !availableClasses.isEmpty()) {
                safeCounter++;
                int idx = mob.field_70170_p.field_73012_v.nextInt(availableClasses.size());
                Class<? extends LordBuff> clazz = availableClasses.get(idx);
                String name = ProcessClassNameAndPrefix.processName(clazz, BUFF_PREFIX_NAME);

                if (!buffList.contains(name)) {
                    if (!kickByConflictedAbility(name, abilities, mob)) {
                        contenderForBuffList = name;
                    }
                } else {
                    // idx still points at the drawn entry, since the list has not changed since
                    // the draw.
                    availableClasses.remove(idx);
                }
            }
            if (contenderForBuffList != null) {
                buffList.add(contenderForBuffList);
            }
        }
        if (buffList.size() != requiredCount) {
            if (BacchanalianMobs.debug)
                System.out.println("Invalid buffs count! " + buffList.size() + " instead of " + requiredCount);
        } else {
            if (BacchanalianMobs.debug) {
                System.out.println("The buff list is: " + buffList.toString());
            }
        }

        return buffList;
    }

    /**
     * Only the movement-speed buff can clash, and only when the lord has an AbilityHighway; every
     * other name passes.
     */
    private static boolean kickByConflictedAbility(String lordBuffContender, List<AbilityBase> abilities,
                                                   EntityLiving mob) {
        if (lordBuffContender.equals(ProcessClassNameAndPrefix.processName(BuffMovementSpeed.class, BUFF_PREFIX_NAME))) {
            for (AbilityBase ability : abilities) {
                if (ability instanceof AbilityHighway) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every name starts at level 1, taking one level each from the pool. The rest is handed out
     * one level at a time to random buffs until the pool is empty or every buff is at the cap.
     * Example: 2 buffs and a pool of 9 start at 1 each, and the 7 left are spread at random, such
     * as 5 and 4.
     */
    private static List<LordBuff> getBuffsAndLevels(List<String> buffs, int totalBuffLevels, Random random) throws
            NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        // Duplicates only produce a warning on the console and in chat. Any exception thrown while
        // sending the messages is swallowed, so buffing goes on.
        if (buffs.size() != (new HashSet<>(buffs)).size()) {
            String debugString = "[Bacchanalian Mobs] A problem report: Some mob has duplicate Buff names. List of " +
                    "all buffs: " + buffs;
            try {
                System.err.println(debugString);
                //Display this string for all players
                for (World world : FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c) {
                    for (EntityPlayer player : world.field_73010_i) {
                        player.func_145747_a(new TextComponentString(debugString));
                    }
                }
            } catch (Exception ignored) {
            }
        }

        int rnd;
        List<LordBuff> buffs2 = new ArrayList<>();
        Object2IntOpenHashMap<String> levelsPerBuff = new Object2IntOpenHashMap<>();
        Int2IntOpenHashMap levelsPerBuffRaw = new Int2IntOpenHashMap();
        IntArrayList completedBuffs = new IntArrayList();
        IntArrayList alreadyProcessed = new IntArrayList();
        int buffCount;
        boolean exitLoop = false;

        for (String element : buffs) {
            // Keys are positions from indexOf, so a repeated name maps to its first position and
            // later copies get no key.
            levelsPerBuffRaw.put(buffs.indexOf(element), 1);
            totalBuffLevels--;
        }

        if (totalBuffLevels < 0) {
            if (BacchanalianMobs.debug)
                System.out.println("WARNING: Total levels less than zero after initiating all buffs with level 1!");
        }

        buffCount = buffs.size();
        // The clamp applies after the base levels are taken, and each buff can gain at most 9
        // more, so up to one level per buff can still go unplaced.
        if (totalBuffLevels > MAX_BUFF_LEVEL * buffCount) {
            if (BacchanalianMobs.debug)
                System.out.println("The total number of levels exceeds the allowed number for this amount of buffs.");
            totalBuffLevels = MAX_BUFF_LEVEL * buffCount;
        }

        while (totalBuffLevels > 0) {
            rnd = random.nextInt(buffCount);
            // Positions with no key, which only repeated names leave, are drawn again.
            if (!levelsPerBuffRaw.containsKey(rnd)) continue;
            // Draws again while the index is already at max; once every buff is full, the loop
            // stops and the remaining levels are dropped.
            while (completedBuffs.contains(rnd)) {
                alreadyProcessed.add(rnd);
                rnd = random.nextInt(buffCount);
                if (completedBuffs.size() >= levelsPerBuffRaw.size()) {
                    exitLoop = true;
                    break;
                }
            }
            if (exitLoop) break;
            // A buff found at the cap is marked complete without using a level, and the inner loop
            // above redraws whenever a marked index comes up.
            if (levelsPerBuffRaw.get(rnd) == MAX_BUFF_LEVEL) {
                completedBuffs.add(rnd);
                continue;
            }
            levelsPerBuffRaw.put(rnd, levelsPerBuffRaw.get(rnd) + 1);
            totalBuffLevels--;
        }
        if (BacchanalianMobs.debug && totalBuffLevels > 0) {
            System.out.println("Some levels were not added to the buffs. Probably - all existing buffs are already " +
                    "at max level.");
        }
        for (int i : levelsPerBuffRaw.keySet()) {
            if (levelsPerBuffRaw.get(i) <= 0) {
                if (BacchanalianMobs.debug)
                    System.out.println("Buff with index " + i + " has too low level (x <= 0). Remove it.");
                levelsPerBuffRaw.remove(i);
            }
        }

        // Levels are moved from positions to names here, which is the lookup the build below uses.
        for (int i : levelsPerBuffRaw.keySet()) {
            levelsPerBuff.put(buffs.get(i), levelsPerBuffRaw.get(i));
        }

        levelsPerBuffRaw.clear();
        completedBuffs.clear();

        Constructor<?> constructor;
        LordBuff buff;

        // Builds one buff for each registered class whose name was drawn. The order follows the
        // map's iteration, not the drawn order.
        for (Class<? extends LordBuff> clazzPrepared : allBuffClasses.keySet()) {
            String name = ProcessClassNameAndPrefix.processName(clazzPrepared, BUFF_PREFIX_NAME);
            if (buffs.contains(name)) {
                constructor = clazzPrepared.getConstructor(int.class);
                buff = (LordBuff) constructor.newInstance(levelsPerBuff.get(name));
                buffs2.add(buff);
            }
        }
        if (BacchanalianMobs.debug) {
            System.out.println("Buff list is: " + Arrays.toString(buffs2.toArray()));
        }
        return buffs2;
    }
}
