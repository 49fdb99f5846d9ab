/*
 * When a lord with a shield ability dies on the server, it notifies nearby players' clients. It
 * reads the lord's ability list from LordEvents.abilitiesForLord. On the first AbilityShield it
 * finds, it sends a DeleteEntityPackage built from the dying lord to each player
 * NearbyPlayers_old.getNearbyPlayers returns, then stops. Lords without an ability entry or
 * without a shield send nothing.
 */
package com.torledor.bacchanalianmobs.lords.event;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.NearbyPlayers_old;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.LordsMain;
import com.torledor.bacchanalianmobs.lords.ability.AbilityShield;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.network.shield.DeleteEntityPackage;

import java.util.List;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ShieldDeathEvent {

    @SubscribeEvent
    public void onShieldEntityDeath(LivingDeathEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K) return;
        if (!(event.getEntity() instanceof EntityLiving)) return;
        if (!LordsMain.isLord((EntityLiving) event.getEntity())) return;

        List<AbilityBase> abilities = LordEvents.abilitiesForLord.get(EntityKey.getKey(event.getEntity()));
        if (abilities == null) return;

        for (AbilityBase ability : abilities) {
            if (ability instanceof AbilityShield) {
                // One package is built and reused for every player. The break below means a lord
                // with several shield abilities still sends only one package per player.
                DeleteEntityPackage deleteEntityPackage = new DeleteEntityPackage(event.getEntity().func_145782_y());
                for (EntityPlayerMP nearbyPlayer : NearbyPlayers_old.getNearbyPlayers(event.getEntity())) {
                    BacchanalianMobs.NETWORK.sendTo(deleteEntityPackage, nearbyPlayer);
                }

                break;
            }
        }
    }
}
