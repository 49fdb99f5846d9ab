/*
 * Registers every item that ItemsAll collects, building the list right before the loop hands each
 * item to the registry.
 */
package com.torledor.bacchanalianmobs.etc.init;

import com.torledor.bacchanalianmobs.content.ItemsAll;

import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class InitItems
{
    @SubscribeEvent
    public void registerItems(RegistryEvent.Register<Item> event)
    {
        ItemsAll.addItemsToList();
        for (Item item : ItemsAll.ALL_ITEMS)
        {
            event.getRegistry().register(item);
        }
    }
}
