// Stand-in for Techguns' GuidedMissileLauncher (not the real code): only what the mod calls, written from its calls.
package techguns.items.guns;

import techguns.items.guns.ammo.AmmoType;

public class GuidedMissileLauncher extends GenericGun {
    public GuidedMissileLauncher(String name, AmmoType ammoType, int clipsize, float damage, float damageMin, float damageDropStart,
            float damageDropEnd) {
        super(name, ammoType, clipsize, damage, damageMin, damageDropStart, damageDropEnd);
    }
}
