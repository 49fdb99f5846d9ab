/*
 * Creates the mod's items once as static constants and gathers them into a mutable list for
 * registration. The list starts with the nine regular items in a fixed order. The lord debug item
 * joins it only through addItemsToList, and only when the lords module is enabled, so the list
 * lacks it until that method runs.
 */
package com.torledor.bacchanalianmobs.content;

import com.torledor.bacchanalianmobs.content.items.ActiveIngot;
import com.torledor.bacchanalianmobs.content.items.CrystalTemplateCharged;
import com.torledor.bacchanalianmobs.content.items.CrystalTemplateRaw;
import com.torledor.bacchanalianmobs.content.items.DenseRedstonePlate;
import com.torledor.bacchanalianmobs.content.items.LivingShard;
import com.torledor.bacchanalianmobs.content.items.difficulty.WealHeart;
import com.torledor.bacchanalianmobs.content.items.hp.BlessedHeart;
import com.torledor.bacchanalianmobs.content.items.hp.LivingHeart;
import com.torledor.bacchanalianmobs.content.items.hp.RoughLivingHeart;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.lords.debug.DebugItemLord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.Item;

public class ItemsAll {

    /**
     * All items are constructed when the class loads, whatever the module flags say.
     */
    public static final ActiveIngot ACTIVE_INGOT = new ActiveIngot();
    public static final CrystalTemplateRaw CRYSTAL_TEMPLATE_RAW = new CrystalTemplateRaw();
    public static final CrystalTemplateCharged CRYSTAL_TEMPLATE_CHARGED = new CrystalTemplateCharged();
    public static final DenseRedstonePlate DENSE_REDSTONE_PLATE = new DenseRedstonePlate();
    public static final LivingShard LIVING_SHARD = new LivingShard();
    public static final RoughLivingHeart ROUGH_LIVING_HEART = new RoughLivingHeart();
    public static final LivingHeart LIVING_HEART = new LivingHeart();
    public static final BlessedHeart BLESSED_HEART = new BlessedHeart();
    public static final WealHeart WEAL_HEART = new WealHeart();

    public static final DebugItemLord DEBUG_ITEM_LORD = new DebugItemLord();

    /**
     * The ArrayList copy makes the list growable: Arrays.asList alone is fixed-size and would
     * throw on the add in addItemsToList.
     */
    public static final List<Item> ALL_ITEMS =
            new ArrayList<>(Arrays.asList(
                    ItemsAll.ACTIVE_INGOT, ItemsAll.CRYSTAL_TEMPLATE_RAW, ItemsAll.CRYSTAL_TEMPLATE_CHARGED,
                    ItemsAll.DENSE_REDSTONE_PLATE, ItemsAll.LIVING_SHARD, ItemsAll.ROUGH_LIVING_HEART,
                    ItemsAll.LIVING_HEART, ItemsAll.BLESSED_HEART, ItemsAll.WEAL_HEART));

    /**
     * Appends at the end, after the regular items; each call appends again, so calling it twice
     * with the module on lists the debug item twice.
     */
    public static void addItemsToList() {
        if (CommonConfig.enableLordsModule) ALL_ITEMS.add(DEBUG_ITEM_LORD);
    }

}
