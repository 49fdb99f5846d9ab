/*
 * Prints each AI task entry of one creature with its priority, simple class name and func_75247_h
 * value, for both field_70714_bg and field_70715_bh. The nested Tick handler drives this from
 * world tick events, picking the first creature near the first player on each qualifying tick.
 */
package com.torledor.bacchanalianmobs.aaa;

import com.torledor.bacchanalianmobs.aaalib.util.math.Square;

import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class DebugMutexBits {

    /**
     * Dump all AI tasks and their mutex bits for a single EntityCreature.
     */
    public static void dumpMutexBits(EntityCreature entity) {
        dumpTaskList("GOALS", entity.field_70714_bg);
        dumpTaskList("TARGETS", entity.field_70715_bh);
    }

    private static void dumpTaskList(String title, EntityAITasks tasks) {
        try {
            // The entry set is private, so it is read by reflection under either field name given;
            // any Throwable from the lookup or loop is caught and printed, so a failed dump never
            // escapes into the tick.
            Set<EntityAITasks.EntityAITaskEntry> entries =
                    (Set<EntityAITasks.EntityAITaskEntry>) ObfuscationReflectionHelper.getPrivateValue(EntityAITasks.class, tasks, "taskEntries", "field_75782_a");

            System.out.println("==== " + title + " ====");

            for (EntityAITasks.EntityAITaskEntry entry : entries) {
                EntityAIBase ai = entry.field_75733_a;
                int mask = ai.func_75247_h();
                // Left-aligns the class name in 40 columns and prints the mask as 8 hex digits,
                // e.g. 3 becomes 0x00000003.
                System.out.printf("PRIORITY=%d | %-40s | mutex=0x%08X\n", entry.field_75731_b, ai.getClass().getSimpleName(), mask);
            }

            System.out.println("=================");

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static class Tick {
        @SubscribeEvent
        public void onWorldTick(TickEvent.WorldTickEvent e) {
            // Skips worlds with field_72995_K set and every phase but END.
            if (e.world == null || e.world.field_72995_K) return;
            if (e.phase != TickEvent.Phase.END) return;
            if (e.world.field_73010_i == null || e.world.field_73010_i.isEmpty()) return;

            // get the first player in the world
            EntityPlayer player = e.world.field_73010_i.stream()
                    .findFirst()
                    .orElse(null);

            if (player == null) return;

            // dump the first creature within 16 blocks of the player
            for (Entity ent : e.world.field_72996_f) {
                // Stops at the first creature whose func_70068_e to the player is at most
                // Square.of(16), so at most one creature is dumped per tick.
                if (ent instanceof EntityCreature && ent.func_70068_e(player) <= Square.of(16)) {
                    dumpMutexBits((EntityCreature)ent);
                    break;
                }
            }
        }
    }
}
