/*
 * Plain item registered as crystal_template_charged through BacchanalianItem, with no behaviour of
 * its own.
 */
package com.torledor.bacchanalianmobs.content.items;

import com.torledor.bacchanalianmobs.content.items.constructor.BacchanalianItem;

public class CrystalTemplateCharged extends BacchanalianItem {

    public CrystalTemplateCharged() {
        super("crystal_template_charged");
    }

}
