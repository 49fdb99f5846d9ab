package com.torledor.bacchanalianmobs.lords.client;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.lords.ability.AbilityShield;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.client.data.ClientDataStorage;
import com.torledor.bacchanalianmobs.lords.client.data.ClientLordData;
import com.torledor.bacchanalianmobs.lords.client.particles.RenderParticles;
import com.torledor.bacchanalianmobs.lords.client.utils.HealthBarUtils;
import com.torledor.bacchanalianmobs.lords.network.shield.RequestShieldState;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLiving;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Client-side per-tick handler for living entities: fetches lord data, requests shield state every
 * 5 ticks for lords that have the shield ability, and spawns particles coloured by lord level.
 */
public class ClientRequestEvent {

    /**
     * Cached on first use so processAbilityName runs once rather than on every tick of every lord.
     */
    private static String abilityShieldActualName = null;

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        // Client side only, and only Living Entities (EntityLiving)
        if (!event.getEntity().field_70170_p.field_72995_K) return;
        if (!(event.getEntity() instanceof EntityLiving)) return;

        // Find the data for that entity, else, start a network request
        // to get that data
        ClientLordData lordData = ClientDataStorage.getClientLordData((EntityLiving) event.getEntity());

        // No data yet: look it up again every 5 ticks
        if (lordData == null && event.getEntity().field_70170_p.func_82737_E() % 5 == 0)
        {
            // getClientLordData itself only sends a request on ticks divisible by 5, so this
            // second call on those ticks can be the one that sends it.
            lordData = ClientDataStorage.getClientLordData((EntityLiving) event.getEntity());
        }

        if (lordData != null)
        {
            // A level of -99 means no particles and no further handling for this entity.
            if (lordData.level == -99) return;

            // Particles-only data has null abilities, so this has to return before
            // abilities.contains is reached below.
            if (lordData.isOnlyParticles())
            {
                RenderParticles.makeParticlesForLord((EntityLiving) event.getEntity(), HealthBarUtils.getColorByLevel(lordData.level));
                return;
            }

            // if the lord has the shield ability, request the current state of the shield, but not every tick.
            // Same as above, request every 5 ticks
            if (abilityShieldActualName == null) abilityShieldActualName = AbilityBase.processAbilityName(AbilityShield.class);
            // Abilities are compared by the name processAbilityName produces, not by the class.
            if (lordData.abilities.contains(abilityShieldActualName)) {
                // The throttle is on world time, so every shielded lord sends on the same tick
                // rather than each on its own schedule.
                if (event.getEntity().field_70170_p.func_82737_E() % 5 == 0)
                    BacchanalianMobs.NETWORK.sendToServer(new RequestShieldState((short) Minecraft.func_71410_x().field_71439_g.field_71093_bK, event.getEntity().func_145782_y()));
            }

            // Runs whether or not a shield request went out this tick.
            RenderParticles.makeParticlesForLord((EntityLiving) event.getEntity(), HealthBarUtils.getColorByLevel(lordData.level));
        }
    }
}
