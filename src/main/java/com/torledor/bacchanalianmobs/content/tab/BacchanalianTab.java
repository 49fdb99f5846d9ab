/*
 * Defines a creative-inventory tab registered under a fixed name, whose two icon methods both
 * return the same item stack.
 */
package com.torledor.bacchanalianmobs.content.tab;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class BacchanalianTab extends CreativeTabs
{
    public BacchanalianTab()
    {
        super(BACCHANALIAN_TAB_NAME);
    }

    public static final String BACCHANALIAN_TAB_NAME = "bacchanaliantab";

    /**
     * Built once at class load; both methods return this same instance, so changing it changes
     * what each returns.
     */
    public static final ItemStack ICON_ITEM = new ItemStack(Items.field_151144_bL, 1, 2);

    @Override
    public ItemStack func_78016_d()
    {
        return ICON_ITEM;
    }

    public ItemStack getTabIconItem()
    {
        return ICON_ITEM;
    }
}
