/*
 * Item base that uses one name for both setRegistryName and func_77655_b, and passes
 * BacchanalianMobs.CREATIVE_TAB to func_77637_a.
 */
package com.torledor.bacchanalianmobs.content.items.constructor;

import com.torledor.bacchanalianmobs.BacchanalianMobs;

import net.minecraft.item.Item;

public class BacchanalianItem extends Item {

    public BacchanalianItem(String registryName) {
        setRegistryName(registryName);
        func_77655_b(registryName);
        func_77637_a(BacchanalianMobs.CREATIVE_TAB);
    }

}
