// Stand-in for Minecraft Forge 1.12.2's ForgeRegistries (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(new ResourceLocation("minecraft:blocks"), Block.class);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("minecraft:items"), Item.class);
    public static final IForgeRegistry<Potion> POTIONS = new ForgeRegistry<>(new ResourceLocation("minecraft:potions"), Potion.class);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS =
            new ForgeRegistry<>(new ResourceLocation("minecraft:soundevents"), SoundEvent.class);

    static {
        // Forge's registries back the vanilla ones: an entry registered here is found through them too.
        ((ForgeRegistry<Item>) ITEMS).addCallback((key, item) -> Item.field_150901_e.register(key, item));
        ((ForgeRegistry<Potion>) POTIONS).addCallback((key, potion) -> Potion.field_188414_b.register(key, potion));
        ((ForgeRegistry<SoundEvent>) SOUND_EVENTS).addCallback((key, sound) -> SoundEvent.field_187505_a.register(key, sound));
        ((ForgeRegistry<Block>) BLOCKS).addCallback((key, block) -> Block.field_149771_c.register(key, block));
    }

    // host: posts RegistryEvent.Register for each registry in Forge's order (blocks, items, then by name)
    public static void fireRegisterEvents() {
        EventBus bus = MinecraftForge.EVENT_BUS;
        // Forge also posts Register events for its other registries, such as biomes, enchantments
        // and entities; this stub fires only these four.
        fire(bus, BLOCKS);
        fire(bus, ITEMS);
        fire(bus, POTIONS);
        fire(bus, SOUND_EVENTS);
    }

    private static <T> void fire(EventBus bus, IForgeRegistry<T> registry) {
        bus.post(new RegistryEvent.Register<>(((ForgeRegistry<T>) registry).getRegistryName(), registry));
    }
}
