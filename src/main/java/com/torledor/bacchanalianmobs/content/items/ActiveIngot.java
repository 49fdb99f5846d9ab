/*
 * Plain item registered as active_ingot through BacchanalianItem, with no behaviour of its own.
 */
package com.torledor.bacchanalianmobs.content.items;

import com.torledor.bacchanalianmobs.content.items.constructor.BacchanalianItem;

public class ActiveIngot extends BacchanalianItem {

    public ActiveIngot() {
        super("active_ingot");
    }

}
