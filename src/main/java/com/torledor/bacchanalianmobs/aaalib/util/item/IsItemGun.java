/*
 * Decides whether an ItemStack holds a gun from the techguns integration, always answering false
 * when that integration is off. A stack qualifies only if it is non-null, passes the func_190926_b
 * check, its item is one of four gun types, and it is not blacklisted. The blacklist covers four
 * melee or tool types, and each blacklisted hit is logged when debug is on.
 */
package com.torledor.bacchanalianmobs.aaalib.util.item;

import com.torledor.bacchanalianmobs.BacchanalianMobs;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import techguns.items.guns.Chainsaw;
import techguns.items.guns.GenericGun;
import techguns.items.guns.GenericGunCharge;
import techguns.items.guns.GuidedMissileLauncher;
import techguns.items.guns.MiningDrill;
import techguns.items.guns.PowerHammer;
import techguns.items.guns.Shishkebap;
import techguns.items.guns.SonicShotgun;

public class IsItemGun {
    public static boolean isItemGun(ItemStack stack) {
        // Returns false on a null stack and never inspects the item when the integration flag is
        // off.
        if (!BacchanalianMobs.techgunsIntegration) {
            return false;
        } else if (stack == null) {
            return false;
        } else if (stack.func_190926_b()) {
            return false;
        } else {
            Item item = stack.func_77973_b();
            // The blacklist runs first, so an item matching both a gun type and a blacklisted type
            // is rejected, and it logs on each call.
            return !isItemBlackList(item) && (item instanceof GenericGun || item instanceof GenericGunCharge || item instanceof GuidedMissileLauncher || item instanceof SonicShotgun);
        }
    }

    public static boolean isItemBlackList(Item item) {
        if (item instanceof Shishkebap) {
            logBlackListedItem(item);
            return true;
        } else if (!(item instanceof PowerHammer) && !(item instanceof MiningDrill) && !(item instanceof Chainsaw)) {
            return false;
        } else {
            logBlackListedItem(item);
            return true;
        }
    }

    private static void logBlackListedItem(Item item) {
        if (BacchanalianMobs.debug) {
            System.out.println("Item " + item.getRegistryName().toString() + " is not a gun or black listed");
        }

    }
}
