/*
 * Two LivingDeathEvent handlers clean up lord-related state, each acting only when the world's
 * field_72995_K flag is false. The high-priority one removes the dying entity's key from
 * LordSpawnEvent.lordRuleForMobs. The other, for non-player EntityLiving minions, finds the owner
 * from a stored key string and lowers the owner's minion count.
 */
package com.torledor.bacchanalianmobs.etc.events;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKeyLong;
import com.torledor.bacchanalianmobs.lords.spawn.LordSpawnEvent;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class HandleLivingDeath {

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void mobDeathHighest(LivingDeathEvent event) {
        if (!event.getEntity().field_70170_p.field_72995_K && event.getEntity() != null) {
            if (BacchanalianMobs.debug) {
                System.out.println("It was: " + LordSpawnEvent.lordRuleForMobs);
            }
            LordSpawnEvent.lordRuleForMobs.remove(EntityKey.getKey(event.getEntity()));
            if (BacchanalianMobs.debug) {
                System.out.println("It is now: " + LordSpawnEvent.lordRuleForMobs);
            }
        }
    }

    @SubscribeEvent
    public void mobDeath(LivingDeathEvent event) {

        if (event.getEntity().field_70170_p.field_72995_K) {
            return;
        }

        if (event.getEntity() instanceof EntityPlayer) {
            return;
        }

        if (!(event.getEntity() instanceof EntityLiving)) {
            return;
        }

        // The tag holds the owner's key as a string, and mobs without the tag skip the lookup
        // entirely.
        if (event.getEntity().getEntityData().func_74764_b("BacchanalianMobs_LORD_Minion")) {

            try {

                EntityKeyLong key = EntityKeyLong.getKeyFromString(event.getEntity().getEntityData().func_74779_i("BacchanalianMobs_LORD_Minion"));
                Entity minionOwner = EntityKeyLong.getEntityFromKey(key, event.getEntity().func_184102_h());

                // When the owner lookup returns null, the count is left unchanged.
                if (minionOwner != null) {
                    // Reads the short count and writes it back one lower, so 3 becomes 2; the cast
                    // back to short is needed because the subtraction yields an int.
                    minionOwner.getEntityData().func_74777_a("BacchanalianMobs_LORD_MinionsCount", (short) (minionOwner.getEntityData().func_74765_d("BacchanalianMobs_LORD_MinionsCount") - 1));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
