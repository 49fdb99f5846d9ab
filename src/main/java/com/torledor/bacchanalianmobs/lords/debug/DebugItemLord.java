/*
 * A book-type item registered as debug_item_lord, whose stacks DebugEvent treats as lord-making
 * tools.
 */
package com.torledor.bacchanalianmobs.lords.debug;

import com.torledor.bacchanalianmobs.BacchanalianMobs;

import net.minecraft.item.ItemBook;

public class DebugItemLord extends ItemBook {

    public DebugItemLord() {
        setRegistryName("debug_item_lord");
        func_77655_b(getRegistryName().toString());
        func_77625_d(1);
        func_77637_a(BacchanalianMobs.CREATIVE_TAB);
    }
}
