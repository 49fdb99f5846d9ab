// Stand-in for Techguns' AmmoVariant (not the real code): only what the mod calls, written from its calls.
package techguns.items.guns.ammo;

import net.minecraft.item.ItemStack;

/** One kind of ammo for a gun: the magazine items and the loose bullet items. */
public class AmmoVariant {
    private final String key;
    private final ItemStack[] ammo;
    private final ItemStack[] bullet;

    public AmmoVariant(String key, ItemStack[] ammo, ItemStack[] bullet) {
        this.key = key;
        this.ammo = ammo;
        this.bullet = bullet;
    }

    public String getKey() {
        return key;
    }
}
