// Stand-in for Spartan Weaponry's ItemWarhammer (not the real code): only what the mod calls, written from its calls.
package com.oblivioussp.spartanweaponry.item;

import net.minecraft.item.Item;

public class ItemWarhammer extends ItemSwordBase {
    public ItemWarhammer(Item.ToolMaterial material) {
        super(material);
    }
}
