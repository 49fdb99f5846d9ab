/*
 * When a mob dies, resets the X-ray HUD state of any sight AI tasks it carries. onLivingDeath
 * accepts only EntityLiving deaths in a world whose field_72995_K is false. It scans the
 * field_70715_bh task set first and scans field_70714_bg only if the first scan did not report
 * both kinds. processXRay calls tryResetHUDState on each XRayExactEntityAI and XRayEntityAI it
 * meets.
 */
package com.torledor.bacchanalianmobs.sight.tracking.event;

import com.torledor.bacchanalianmobs.sight.XRayEntityAI;
import com.torledor.bacchanalianmobs.sight.XRayExactEntityAI;

import java.util.Set;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class MobDeath {

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() == null) {
            return;
        }

        if (event.getEntity().field_70170_p.field_72995_K) {
            return;
        }

        if (!(event.getEntity() instanceof EntityLiving)) {
            return;
        }

        EntityLiving entity = (EntityLiving) event.getEntity();

        // all is true only when processXRay stopped early after finding both kinds in the first
        // set, which makes the second scan unnecessary.
        boolean all = processXRay(entity.field_70715_bh.field_75782_a);

        if (!all) {
            processXRay(entity.field_70714_bg.field_75782_a);
        }
    }

    private static boolean processXRay(Set<EntityAITasks.EntityAITaskEntry> tasks) {
        boolean cached = false;
        boolean exact = false;

        for (EntityAITasks.EntityAITaskEntry task : tasks) {
            // This is tested at the top of each pass, so the early true needs one more entry after
            // both flags are set. A set that ends right after the second kind returns false.
            if (cached && exact) {
                return true;
            }

            // exact first: XRayExactEntityAI is an XRayEntityAI too
            if (task.field_75733_a instanceof XRayExactEntityAI) {
                ((XRayExactEntityAI) task.field_75733_a).tryResetHUDState();
                exact = true;
            } else if (task.field_75733_a instanceof XRayEntityAI) {
                ((XRayEntityAI) task.field_75733_a).tryResetHUDState();
                cached = true;
            }
        }

        return false;
    }
}
