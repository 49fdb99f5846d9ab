// Stand-in for Techguns' MiningDrill (not the real code): only what the mod calls, written from its calls.
package techguns.items.guns;

import techguns.items.guns.ammo.AmmoType;

public class MiningDrill extends GenericGunCharge {
    public MiningDrill(String name, AmmoType ammoType, int clipsize, float damage, float damageMin, float damageDropStart,
            float damageDropEnd) {
        super(name, ammoType, clipsize, damage, damageMin, damageDropStart, damageDropEnd);
    }
}
