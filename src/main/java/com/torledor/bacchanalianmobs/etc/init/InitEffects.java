/*
 * Registers every potion gathered by EffectsAll into the registry event, filling that list just
 * before it is iterated.
 */
package com.torledor.bacchanalianmobs.etc.init;

import com.torledor.bacchanalianmobs.content.EffectsAll;

import net.minecraft.potion.Potion;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class InitEffects
{
    @SubscribeEvent
    public void registerEffects(RegistryEvent.Register<Potion> event)
    {
        EffectsAll.addPotionsToList();
        for (Potion potion : EffectsAll.ALL_POTIONS)
        {
            event.getRegistry().register(potion);
        }
    }
}
