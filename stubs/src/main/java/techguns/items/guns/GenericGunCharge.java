// Stand-in for Techguns' GenericGunCharge (not the real code): only what the mod calls, written from its calls.
package techguns.items.guns;

import techguns.items.guns.ammo.AmmoType;

/** A gun that charges its shot. */
public class GenericGunCharge extends GenericGun {
    public GenericGunCharge(String name, AmmoType ammoType, int clipsize, float damage, float damageMin,
            float damageDropStart, float damageDropEnd) {
        super(name, ammoType, clipsize, damage, damageMin, damageDropStart, damageDropEnd);
    }
}
