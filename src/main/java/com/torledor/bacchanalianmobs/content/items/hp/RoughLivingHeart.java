/*
 * Registers an item as "rough_living_heart" through BacchanalianItem, adding no behaviour of its
 * own.
 */
package com.torledor.bacchanalianmobs.content.items.hp;

import com.torledor.bacchanalianmobs.content.items.constructor.BacchanalianItem;

public class RoughLivingHeart extends BacchanalianItem {
    
    public RoughLivingHeart() { super("rough_living_heart"); }
}
