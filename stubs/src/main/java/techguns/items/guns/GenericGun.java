// Stand-in for Techguns' GenericGun (not the real code): only what the mod calls, written from its calls.
package techguns.items.guns;

import techguns.items.guns.ammo.AmmoType;

/** A gun item: damage, damage drop-off over distance, clip size and ammo type. */
public class GenericGun extends net.minecraft.item.Item {
    protected AmmoType ammoType;
    protected int clipsize;
    protected float damage;
    protected float damageMin;
    protected float damageDropStart;
    protected float damageDropEnd;

    public GenericGun(String name, AmmoType ammoType, int clipsize, float damage, float damageMin, float damageDropStart,
            float damageDropEnd) {
        this.ammoType = ammoType;
        this.clipsize = clipsize;
        this.damage = damage;
        this.damageMin = damageMin;
        this.damageDropStart = damageDropStart;
        this.damageDropEnd = damageDropEnd;
        this.func_77625_d(1);
        this.setRegistryName("techguns", name);
        this.func_77655_b(name);
    }

    public int getClipsize() {
        return clipsize;
    }
}
