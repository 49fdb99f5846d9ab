// Stand-in for Minecraft 1.12.2's DamageSource (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {
    public static final DamageSource field_76372_a = new DamageSource("inFire").func_76361_j();
    public static final DamageSource field_180137_b = new DamageSource("lightningBolt");
    public static final DamageSource field_76370_b = new DamageSource("onFire").func_76348_h().func_76361_j();
    public static final DamageSource field_76371_c = new DamageSource("lava").func_76361_j();
    public static final DamageSource field_190095_e = new DamageSource("hotFloor").func_76361_j();
    public static final DamageSource field_76368_d = new DamageSource("inWall").func_76348_h();
    public static final DamageSource field_191291_g = new DamageSource("cramming").func_76348_h();
    public static final DamageSource field_76369_e = new DamageSource("drown").func_76348_h();
    /**
     * The game also makes starvation damage absolute, and this stub has no flag for that.
     */
    public static final DamageSource field_76366_f = new DamageSource("starve").func_76348_h();
    public static final DamageSource field_76367_g = new DamageSource("cactus");
    public static final DamageSource field_76379_h = new DamageSource("fall").func_76348_h();
    public static final DamageSource field_188406_j = new DamageSource("flyIntoWall").func_76348_h();
    /**
     * The game also lets out-of-world damage hurt players in creative mode, and this stub has no
     * such flag.
     */
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld").func_76348_h();
    public static final DamageSource field_76377_j = new DamageSource("generic").func_76348_h();
    public static final DamageSource field_76376_m = new DamageSource("magic").func_76348_h().func_82726_p();
    public static final DamageSource field_82727_n = new DamageSource("wither").func_76348_h();
    public static final DamageSource field_82729_p = new DamageSource("anvil");
    public static final DamageSource field_82728_o = new DamageSource("fallingBlock");

    public String field_76373_n;
    private boolean isUnblockable;
    private boolean fireDamage;
    private boolean magicDamage;
    private boolean explosion;
    private boolean projectile;

    public DamageSource(String damageType) {
        this.field_76373_n = damageType;
    }

    public static DamageSource func_76358_a(EntityLivingBase mob) {
        return new EntityDamageSource("mob", mob);
    }

    public static DamageSource func_76365_a(EntityPlayer player) {
        return new EntityDamageSource("player", player);
    }

    public DamageSource func_76349_b() {
        this.projectile = true;
        return this;
    }

    public DamageSource func_94540_d() {
        this.explosion = true;
        return this;
    }

    public boolean func_76363_c() {
        return isUnblockable;
    }

    public Entity func_76364_f() {
        return func_76346_g();
    }

    public Entity func_76346_g() {
        return null;
    }

    public DamageSource func_76348_h() {
        this.isUnblockable = true;
        return this;
    }

    public DamageSource func_76361_j() {
        this.fireDamage = true;
        return this;
    }

    public boolean func_76347_k() {
        return fireDamage;
    }

    public String func_76355_l() {
        return field_76373_n;
    }

    public DamageSource func_82726_p() {
        this.magicDamage = true;
        return this;
    }

    @Override
    public String toString() {
        return "DamageSource(" + field_76373_n + ")";
    }

    /** causeExplosionDamage (added by G2 for Explosion) */
    public static DamageSource func_94539_a(net.minecraft.world.Explosion explosion) {
        net.minecraft.entity.EntityLivingBase placer = explosion == null ? null : explosion.func_94613_c();
        // The game also marks both results as scaled by difficulty; this stub only sets the
        // explosion flag.
        return placer != null ? new EntityDamageSource("explosion.player", placer).func_94540_d()
                : new DamageSource("explosion").func_94540_d();
    }
}
