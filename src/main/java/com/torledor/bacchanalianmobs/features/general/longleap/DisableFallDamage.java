/*
 * A Forge handler at highest priority cancels a hurt event on an EntityLiving when the damage
 * source equals DamageSource.field_76379_h and a LongLeapAI task on the mob has preventFallDamge
 * set. Each cancellation clears that flag.
 */
package com.torledor.bacchanalianmobs.features.general.longleap;

import com.torledor.bacchanalianmobs.BacchanalianMobs;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Cancels fall damage for mobs whose LongLeap AI task asks to prevent it
 */
public class DisableFallDamage {
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onEntityHurt(LivingHurtEvent event) {
        // Returns early when the entity's world has field_72995_K set.
        if (event.getEntity().field_70170_p.field_72995_K) return;
        if (!(event.getEntity() instanceof EntityLiving)) return;
        if (!event.getSource().equals(DamageSource.field_76379_h)) return;

        EntityLiving mob = (EntityLiving)event.getEntity();

        // Limits how many LongLeapAI tasks are examined, since the counter drops only on
        // LongLeapAI entries; with three such tasks, the third is never checked.
        int variantsLeft = 2;

        for (EntityAITasks.EntityAITaskEntry entry : mob.field_70714_bg.field_75782_a) {
            if (!(entry.field_75733_a instanceof LongLeapAI)) continue;

            LongLeapAI leapTask = (LongLeapAI)entry.field_75733_a;
            if (leapTask.preventFallDamge) {
                event.setCanceled(true);
                // Each leap cancels only one fall; the task finishes the leap itself once the
                // mob has landed.
                leapTask.preventFallDamge = false;
                if (BacchanalianMobs.debug) {
                    System.out.println("Cancel fall damage for a leaping mob");
                }
            }

            if (--variantsLeft <= 0) break;
        }
    }
}
