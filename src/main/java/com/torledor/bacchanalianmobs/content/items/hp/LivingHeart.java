/*
 * Registers a health item as "living_heart", passing false as the second argument.
 */
package com.torledor.bacchanalianmobs.content.items.hp;

import com.torledor.bacchanalianmobs.content.items.constructor.HealthItem;

public class LivingHeart extends HealthItem {
    
    public LivingHeart() { super("living_heart", false); }
}
