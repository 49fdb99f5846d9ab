// Stand-in for Techguns' Shishkebap (not the real code): only what the mod calls, written from its calls.
package techguns.items.guns;

import techguns.items.guns.ammo.AmmoType;

public class Shishkebap extends GenericGunCharge {
    public Shishkebap(String name, AmmoType ammoType, int clipsize, float damage, float damageMin, float damageDropStart,
            float damageDropEnd) {
        super(name, ammoType, clipsize, damage, damageMin, damageDropStart, damageDropEnd);
    }
}
