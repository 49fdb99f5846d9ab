/*
 * Prints the current thread's stack trace to standard error, then ends the JVM through Forge with
 * exit code 777; crashGameIfAllowed does this only when the common config's debug crash flag is
 * set.
 */
package com.torledor.bacchanalianmobs.aaalib.debug;

import com.torledor.bacchanalianmobs.etc.CommonConfig;

import net.minecraftforge.fml.common.FMLCommonHandler;

public class Crash {
    
    public static void crashGame () {
        System.err.println("Forced crash for debugging convenience!");
        System.err.println("Stack trace: ");
        // The first printed frames are getStackTrace and crashGame themselves, followed by their
        // callers.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            System.err.println(element);
        }
        FMLCommonHandler.instance().exitJava(777, false);
    }
    
    public static void crashGameIfAllowed() {
        if (isCrashEnabled()) {
            crashGame();
        }
    }
    
    public static boolean isCrashEnabled() {
        return CommonConfig.debugCrashGame;
    }
}
