/*
 * Prints the key counts of the three EntityJoin maps to standard output, giving a quick check of
 * whether the death-time cleanup keeps them from growing; nothing is changed.
 */
package com.torledor.bacchanalianmobs.etc;

import com.torledor.bacchanalianmobs.etc.events.EntityJoin;

public class MemoryLeakDebugger {
    public static void sendMemoryLeakDebugMessage() {
        System.out.println("[Memory leak debugger]: ");
        System.out.println("(EntityJoin) 'Default data for mobs' structure: " + EntityJoin.DEFAULT_DATA_FOR_MOBS.keySet().size());
        System.out.println("(EntityJoin) 'Waiting minions' structure: " + EntityJoin.WAITING_MINIONS.keySet().size());
        System.out.println("(EntityJoin) 'Waiting hydra clones' structure: " + EntityJoin.WAITING_HYDRA_CLONES.keySet().size());
    }

}
