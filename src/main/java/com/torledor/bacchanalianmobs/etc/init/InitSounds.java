/*
 * Builds one sound event when the class loads and registers it when the sound registry event
 * fires.
 */
package com.torledor.bacchanalianmobs.etc.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@SuppressWarnings("ConstantConditions")
public class InitSounds
{
    /**
     * The same ResourceLocation serves as the sound's name and as its registry name.
     */
    public static final SoundEvent SOUND_PINGPONG = new
            SoundEvent(new ResourceLocation("bacchanalianmobs", "sound_pingpong")).
            setRegistryName(new ResourceLocation("bacchanalianmobs", "sound_pingpong"));

    /**
     * Static, so Forge finds it when the class itself is registered on the event bus.
     */
    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event)
    {
        event.getRegistry().register(SOUND_PINGPONG);
    }
}
