/*
 * Plain item registered as crystal_template_raw through BacchanalianItem, with no behaviour of its
 * own.
 */
package com.torledor.bacchanalianmobs.content.items;

import com.torledor.bacchanalianmobs.content.items.constructor.BacchanalianItem;

public class CrystalTemplateRaw extends BacchanalianItem {

    public CrystalTemplateRaw() {
        super("crystal_template_raw");
    }

}
