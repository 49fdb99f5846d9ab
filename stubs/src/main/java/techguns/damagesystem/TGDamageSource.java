// Stand-in for Techguns' TGDamageSource (not the real code): only what the mod calls, written from its calls.
package techguns.damagesystem;

import net.minecraft.entity.Entity;

/** Techguns damage: the damage type string (field_76373_n) names the weapon; it comes from a projectile and a shooter. */
public class TGDamageSource extends net.minecraft.util.EntityDamageSource {
    private final Entity projectile;

    public TGDamageSource(String damageType, Entity projectile, Entity shooter) {
        super(damageType, shooter);
        this.projectile = projectile;
    }

    /** getImmediateSource: the projectile (or the shooter when there is none). */
    @Override
    public Entity func_76364_f() {
        return projectile != null ? projectile : func_76346_g();
    }
}
