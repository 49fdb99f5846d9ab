// Stand-in for Spartan Weaponry's ItemSwordBase (not the real code): only what the mod calls, written from its calls.
package com.oblivioussp.spartanweaponry.item;

import net.minecraft.item.Item;

public class ItemSwordBase extends net.minecraft.item.ItemSword {
    public ItemSwordBase(Item.ToolMaterial material) {
        super(material);
    }
}
