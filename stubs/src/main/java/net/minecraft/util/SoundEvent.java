// Stand-in for Minecraft 1.12.2's SoundEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class SoundEvent extends IForgeRegistryEntry.Impl<SoundEvent> {
    public static final RegistryNamespaced<ResourceLocation, SoundEvent> field_187505_a = new RegistryNamespaced<>();

    static {
        // the vanilla sounds are registered as soon as the registry exists
        try {
            Class.forName("net.minecraft.init.SoundEvents");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private final ResourceLocation soundName;

    public SoundEvent(ResourceLocation soundName) {
        this.soundName = soundName;
    }

    public ResourceLocation func_187503_a() {
        return soundName;
    }

    // host: the vanilla sounds SoundEvents names (real game: SoundEvent.registerSounds)
    public static SoundEvent registerVanilla(String name) {
        ResourceLocation key = new ResourceLocation(name);
        SoundEvent sound = field_187505_a.func_82594_a(key);
        // Any missing name gets registered; Minecraft's SoundEvents throws for an unregistered
        // name.
        if (sound == null) {
            sound = new SoundEvent(key);
            sound.setRegistryName(key);
            field_187505_a.register(key, sound);
        }
        return sound;
    }

    @Override
    public String toString() {
        return "SoundEvent(" + soundName + ")";
    }
}
