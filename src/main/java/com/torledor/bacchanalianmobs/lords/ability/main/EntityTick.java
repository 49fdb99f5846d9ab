/*
 * Forge subscriber for living-entity update events, plus a static map from EntityKey to
 * AbilityAlchemist shared by all instances. The update handler's body is empty, so it changes
 * nothing on any tick.
 */
package com.torledor.bacchanalianmobs.lords.ability.main;

import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.ability.AbilityAlchemist;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class EntityTick
{
    public static final Map<EntityKey, AbilityAlchemist> lordsWithAlchemist = new HashMap<>();

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event)
    {
    }

}
