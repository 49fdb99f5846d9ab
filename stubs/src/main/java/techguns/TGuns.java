// Stand-in for Techguns' TGuns (not the real code): only what the mod calls, written from its calls.
package techguns;

import net.minecraft.item.ItemStack;
import techguns.items.guns.Chainsaw;
import techguns.items.guns.GenericGun;
import techguns.items.guns.GuidedMissileLauncher;
import techguns.items.guns.MiningDrill;
import techguns.items.guns.PowerHammer;
import techguns.items.guns.Shishkebap;
import techguns.items.guns.SonicShotgun;
import techguns.items.guns.ammo.AmmoType;
import techguns.items.guns.ammo.AmmoVariant;

/** The guns, one public static field each (read by reflection). */
public class TGuns {
    public static final AmmoType PISTOL_ROUNDS = ammo(TGItems.PISTOL_MAGAZINE, TGItems.PISTOL_ROUNDS);
    public static final AmmoType SHOTGUN_ROUNDS = ammo(TGItems.SHOTGUN_ROUNDS, ItemStack.field_190927_a);
    public static final AmmoType ROCKETS = ammo(TGItems.ROCKET, ItemStack.field_190927_a);
    public static final AmmoType ENERGY = ammo(TGItems.ENERGY_CELL, ItemStack.field_190927_a);
    public static final AmmoType FUEL = ammo(TGItems.GAS_TANK, ItemStack.field_190927_a);

    public static GenericGun pistol = new GenericGun("pistol", PISTOL_ROUNDS, 12, 7.0F, 5.0F, 15.0F, 25.0F);
    public static GenericGun combatshotgun = new GenericGun("combatshotgun", SHOTGUN_ROUNDS, 8, 3.0F, 1.0F, 5.0F, 15.0F);
    public static GenericGun guidedmissilelauncher =
            new GuidedMissileLauncher("guidedmissilelauncher", ROCKETS, 1, 20.0F, 20.0F, 0.0F, 0.0F);
    public static GenericGun sonicshotgun = new SonicShotgun("sonicshotgun", ENERGY, 8, 12.0F, 8.0F, 5.0F, 10.0F);
    public static GenericGun chainsaw = new Chainsaw("chainsaw", FUEL, 100, 8.0F, 8.0F, 0.0F, 0.0F);
    public static GenericGun powerhammer = new PowerHammer("powerhammer", ENERGY, 50, 12.0F, 12.0F, 0.0F, 0.0F);
    public static GenericGun mininglaser = new MiningDrill("miningdrill", FUEL, 100, 5.0F, 5.0F, 0.0F, 0.0F);
    public static GenericGun shishkebap = new Shishkebap("shishkebap", FUEL, 100, 6.0F, 6.0F, 0.0F, 0.0F);

    private static AmmoType ammo(ItemStack magazine, ItemStack bullet) {
        return new AmmoType(new AmmoVariant("default", new ItemStack[] {magazine}, new ItemStack[] {bullet}));
    }
}
