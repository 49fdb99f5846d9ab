// Stand-in for Techguns' TGItems (not the real code): only what the mod calls, written from its calls.
package techguns;

import net.minecraft.item.ItemStack;
import techguns.items.GenericItemShared;

public class TGItems {
    public static final GenericItemShared SHARED_ITEM = new GenericItemShared("shared_item");

    public static final ItemStack PISTOL_MAGAZINE = variant("pistol_magazine");
    public static final ItemStack PISTOL_ROUNDS = variant("pistol_rounds");
    public static final ItemStack SHOTGUN_ROUNDS = variant("shotgun_rounds");
    public static final ItemStack ROCKET = variant("rocket");
    public static final ItemStack ENERGY_CELL = variant("energy_cell");
    public static final ItemStack GAS_TANK = variant("gas_tank");

    private static ItemStack variant(String name) {
        return new ItemStack(SHARED_ITEM, 1, SHARED_ITEM.addsharedVariant(name).meta);
    }
}
