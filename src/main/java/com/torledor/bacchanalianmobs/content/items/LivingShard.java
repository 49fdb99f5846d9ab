/*
 * Plain item registered as living_shard through BacchanalianItem, with no behaviour of its own.
 */
package com.torledor.bacchanalianmobs.content.items;

import com.torledor.bacchanalianmobs.content.items.constructor.BacchanalianItem;

public class LivingShard extends BacchanalianItem {

    public LivingShard() {
        super("living_shard");
    }

}
