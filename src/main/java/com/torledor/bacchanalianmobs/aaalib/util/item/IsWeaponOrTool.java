/*
 * Reports whether an item counts as a melee weapon or tool. Vanilla swords and tools always
 * qualify. Three Spartan Weaponry types also qualify, but only while that integration flag is set.
 */
package com.torledor.bacchanalianmobs.aaalib.util.item;

import com.oblivioussp.spartanweaponry.item.ItemSwordBase;
import com.oblivioussp.spartanweaponry.item.ItemThrowingWeapon;
import com.oblivioussp.spartanweaponry.item.ItemWarhammer;
import com.torledor.bacchanalianmobs.BacchanalianMobs;

import net.minecraft.item.Item;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;

public class IsWeaponOrTool {
    public static boolean weaponOrTool(Item item) {
        // When the integration is off, the Spartan Weaponry classes are not tested at all.
        if (BacchanalianMobs.spartanWeaponryIntegration) {
            return item instanceof ItemSword || item instanceof ItemTool || item instanceof ItemSwordBase || item instanceof ItemThrowingWeapon || item instanceof ItemWarhammer;
        } else {
            return item instanceof ItemSword || item instanceof ItemTool;
        }
    }
}
