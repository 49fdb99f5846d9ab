// Stand-in for Techguns' AmmoType (not the real code): only what the mod calls, written from its calls.
package techguns.items.guns.ammo;

import java.util.ArrayList;
import java.util.Arrays;

/** The ammo a gun takes: its variants (default first). */
public class AmmoType {
    private final ArrayList<AmmoVariant> variants;

    public AmmoType(AmmoVariant... variants) {
        this.variants = new ArrayList<>(Arrays.asList(variants));
    }
}
