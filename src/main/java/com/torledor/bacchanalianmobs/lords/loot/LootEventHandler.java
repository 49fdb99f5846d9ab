package com.torledor.bacchanalianmobs.lords.loot;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.lords.LordsMain;
import com.torledor.bacchanalianmobs.lords.ability.AbilityHydra;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemEnchantedBook;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * LootEventHandler is a class that handles the drops an entity can drop.
 */
public class LootEventHandler {

    /**
     * Method that will add random enchanted books to the drops if the entity
     * is a Lord killed by a player.
     *
     * @param event
     * 			The {@link LivingDropsEvent} event that will be used to get the needed variables and
     * 			add the enchanted books.
     */
    @SuppressWarnings("unused")
    @SubscribeEvent
    public void onMobDrops(LivingDropsEvent event) {
        //Getting the entity.
        EntityLivingBase entity = event.getEntityLiving();
        //Checking if killed by a non-player to return.
        if (!(event.getSource().func_76346_g() instanceof EntityPlayer)) return;
        //Checking if is not a EntityLiving instance.
        if (!(entity instanceof EntityLiving)) return;
        //if is clone, no drops.
        if (AbilityHydra.isClone(entity)) return;
        //If is not a Lord, stop the method.
        if (!LordsMain.isLord((EntityLiving) entity)) return;
        // The level is a byte, so the loop below drops at most 127 books; values at or below zero
        // drop none.
        byte level = LordsMain.getLordLevel((EntityLiving) entity);

        //Checking if lord is L0, if so don't drop anything/return nothing.
        if (level <= 0) return;

        //Adds 1 random EnchantedBook per level
        for (byte i = 0; i < level; i++) {
            // Each book is rolled independently, so a multi-level Lord can drop duplicate
            // enchantments.
            ItemStack enchantedBook = getRandomEnchantedBook();
            // Books spawn at the Lord's position in its own world, added to the same drop list the
            // event already holds.
            event.getDrops().add(new EntityItem(entity.field_70170_p, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, enchantedBook));
        }
    }

    /**
     * Method that will add a random enchantment with a random level (applicable level) to the book.
     *
     * @return 	An {@link ItemStack} of the given book.
     */
    private static ItemStack getRandomEnchantedBook() {
        // The plain book is returned unchanged when no enchantment is picked from the registry.
        ItemStack book = new ItemStack(Items.field_151134_bR);
        //Gets 1 random Enchantment in the Enchantment registry.
        Enchantment enchantment = Enchantment.field_185264_b.func_186801_a(BacchanalianMobs.random);

        // nextInt(max) gives 0 to max-1, so adding 1 yields a level from 1 to the enchantment's
        // maximum; for a max of 3 the level is 1, 2 or 3.
        if (enchantment != null) ItemEnchantedBook.func_92115_a(book, new EnchantmentData(enchantment, BacchanalianMobs.random.nextInt(enchantment.func_77325_b()) + 1));

        return book;
    }

}
