/*
 * Plain item registered as dense_redstone_plate through BacchanalianItem, with no behaviour of its
 * own.
 */
package com.torledor.bacchanalianmobs.content.items;

import com.torledor.bacchanalianmobs.content.items.constructor.BacchanalianItem;

public class DenseRedstonePlate extends BacchanalianItem {

    public DenseRedstonePlate() {
        super("dense_redstone_plate");
    }

}
