/*
 * Reports unexpected null or mismatched data to standard error when BacchanalianMobs.debug is set,
 * and may then stop the game through Crash.crashGame. The null-data reports crash only when
 * CommonConfig.debugCrashGame is set, while the player-data check crashes regardless of any flag.
 * Printing and crashing are gated by separate flags, so either can happen without the other.
 */
package com.torledor.bacchanalianmobs.etc.debug;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomJumpOverPit;

import java.lang.reflect.Field;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

public class DebugMessages {

    public static void mobOrTargetIsNull(@Nullable EntityLiving mob, @Nullable EntityLivingBase target) {

        if (BacchanalianMobs.debug) {
            System.err.println("WARNING: an entity is null!");
            System.err.println("This is unintended behavior, probably caused by non-standard behavior from other mods.");
            System.err.println("Mob: " + mob);
            System.err.println("Target: " + target);

        }

        if (CommonConfig.debugCrashGame) {
            Crash.crashGame();
        }
    }

    /**
     * Takes the target from mob.func_70638_az(), or uses null when mob itself is null, so this
     * call cannot throw on a null mob.
     */
    public static void mobOrTargetIsNull(@Nullable EntityLiving mob) {
        mobOrTargetIsNull(mob, mob != null ? mob.func_70638_az() : null);
    }

    /**
     * Defaults needToCrash to true, so this form behaves like the four-argument one with crashing
     * allowed.
     */
    public static void dataObjectIsNull(EntityLiving mob, @Nullable Object object, String objectClassName) {
        dataObjectIsNull(mob, object, objectClassName, true);
    }

    public static void dataObjectIsNull(EntityLiving mob, @Nullable Object object, String objectClassName, boolean needToCrash) {
        try {
            if (BacchanalianMobs.debug) {
                System.err.println("WARNING: important data object is null!");

                System.err.println("Affected mob: " + mob);
                System.err.println("Object class: " + objectClassName);
                System.err.println("Object: " + object);

                //Print nested null objects:
                if (object!=null && object instanceof CustomJumpOverPit) {
                    System.err.println(CustomJumpOverPit.class.getSimpleName() + ": One of the nested objects is null");
                    CustomJumpOverPit customJumpOverPit = (CustomJumpOverPit) object;
                    for (Field field: CustomJumpOverPit.class.getDeclaredFields()) {
                        if (field.get(customJumpOverPit) == null) {
                            System.err.println(field.getName() + " contains null");
                        }
                    }
                }
            }
            // This check runs even when debug printing is off, so a crash can happen with no
            // message printed.
            if (needToCrash && CommonConfig.debugCrashGame) {
                Crash.crashGame();
            }
        } catch (IllegalAccessException exception) {
            if (BacchanalianMobs.debug) {
                System.err.println("Unable to print this debug message because an " + IllegalAccessException.class.getSimpleName() + " occurred:");
            }
            exception.printStackTrace();
        }
    }

    /**
     * Crashes unconditionally; only the message depends on the debug flag.
     */
    public static void cachedDataIsNotPlayer(EntityDataProvider entityData) {
        if (BacchanalianMobs.debug) {
            System.err.println("This " + entityData.getClass().getSimpleName() + " is not an instance of " + EntityPlayerDataProvider.class.getSimpleName());
        }
        Crash.crashGame();
    }
}
