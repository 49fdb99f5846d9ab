/*
 * Attaches block-breaking behaviour to a mob: with a reaching launcher, it builds a digging AI,
 * registers it as a task on the mob at the priority that AI reports, and links it to the launcher.
 * Without a launcher, nothing is added and only debug mode prints a notice.
 */
package com.torledor.bacchanalianmobs.breakblocks_new;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.breakblocks.ai.EntityAIDigging;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;

import net.minecraft.entity.EntityLiving;

public class InitBreakBlocks {
    public static void initBreakBlocks(EntityLiving mob, CustomMobBreaking breaking, AdvancedReachingAI launcher) {

        // The digging AI needs the launcher, so a null launcher leaves the mob unable to dig.
        if (launcher != null) {
            EntityAIDigging diggingAI = new EntityAIDigging(mob, launcher, breaking);
            mob.field_70714_bg.func_75776_a(diggingAI.getTaskPriority(), diggingAI);
            // Linked so that a normal path coming back stops the digging.
            launcher.addReachingMethod(diggingAI);
        } else if (BacchanalianMobs.debug) {
            System.out.println(AdvancedReachingAI.class.getSimpleName() + " is null, the major features of the 'Break Blocks' will not be available. Entity: " + mob);
        }
    }
}
