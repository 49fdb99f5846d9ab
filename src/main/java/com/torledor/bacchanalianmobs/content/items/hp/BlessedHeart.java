/*
 * Registers a health item as "blessed_heart", passing true as the second HealthItem argument.
 */
package com.torledor.bacchanalianmobs.content.items.hp;

import com.torledor.bacchanalianmobs.content.items.constructor.HealthItem;

public class BlessedHeart extends HealthItem {
    public static final String registryName = "blessed_heart";
    
    public BlessedHeart() { super(registryName, true); }
}
