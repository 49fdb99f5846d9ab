/*
 * Damages a player who attacks the mob with an EntityDamageSource and plays a sound at that
 * player. The amount depends on the damage type name: names in listOfGuns use amountForGuns and
 * every other name uses amountForMeleeAndOther. In HP_PERCENT mode the amount is scaled by the
 * attacker's func_110138_aP divided by 100. applyAbility reads the mode and both amounts from the
 * config; onAttackVictim is the only hook that acts.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.utils.thorns.EnumThornsMode;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * ABILITY: Thorns
 * Damages a player who attacks the mob, with separate amounts for guns and for
 * melee and other attacks. In HP_PERCENT mode the amount is a percentage of the
 * attacker's max health.
 */
public class AbilityThorns extends AbilityBase {
    public EnumThornsMode mode;
    public float amountForGuns;
    public float amountForMeleeAndOther;

    /**
     * Matched exactly, case included, against the damage source's field_76373_n.
     */
    private static final List<String> listOfGuns = Arrays.asList("handcannon", "sawedoff", "revolver", "ak47", "m4",
            "thompson", "pistol", "lmg", "boltaction", "flamethrower", "biogun", "rocketlauncher", "minigun",
            "combatshotgun", "grimreaper", "pdw", "as50", "teslagun", "m4_infiltrator", "goldenrevolver",
            "pulserifle", "lasergun", "netherblaster", "blasterrifle", "powerhammer", "grenadelauncher", "aug",
            "sonicshotgun", "chainsaw", "scatterbeamrifle", "nucleardeathray", "mac10", "mibgun", "scar", "vector",
            "gaussrifle", "guidedmissilelauncher", "miningdrill", "tfg", "laserpistol", "stielgranate", "fraggrenade");

    public AbilityThorns() {
        super(AbilityThorns.class);
        // Only prints a message; construction goes on even when the config is null.
        if (abilityConfig == null) System.out.println("The ability specific config is null!");
    }

    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) return false;

        mode = EnumThornsMode.fromString(abilityConfig.get("Mode").getAsString());
        amountForGuns = abilityConfig.get("Amount for guns").getAsFloat();
        amountForMeleeAndOther = abilityConfig.get("Amount for melee and other").getAsFloat();

        return true;
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onAttackVictim(LivingAttackEvent event) {
        EntityPlayer attacker;
        EntityDamageSource source;

        // A func_76346_g entity that is not a player, or a source that is not an
        // EntityDamageSource, makes a cast throw, and the attack gets no thorns.
        try {
            attacker = (EntityPlayer)event.getSource().func_76346_g();
            source = (EntityDamageSource)event.getSource();
        } catch (Exception ex) {
            return;
        }

        // A null entity passes the cast, so it is rejected here.
        if (attacker == null || source == null) return;

        float amount = 1f;

        boolean finished = false;
        // Exactly one of the two configured amounts replaces the initial 1.
        if(!finished && listOfGuns.contains(source.field_76373_n)) {
            amount = amountForGuns;
            finished = true;
        }
        if(!finished) amount = amountForMeleeAndOther;

        // For example, an amount of 10 against a func_110138_aP of 20 deals 10 × 0.2 = 2.
        if (mode == EnumThornsMode.HP_PERCENT) amount *= (attacker.func_110138_aP() / 100);

        // The damage is dealt in response to the mob being attacked, with
        // EntityDamageSource.field_76376_m as its source, rather than a source tied to the mob.
        attacker.func_70097_a(EntityDamageSource.field_76376_m, amount);
        attacker.field_70170_p.func_184148_a(null, attacker.field_70165_t, attacker.field_70163_u, attacker.field_70161_v, SoundEvents.field_187903_gc, SoundCategory.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public void onAttackAttacker(LivingAttackEvent event) {

    }

    @Override
    public void onHurtVictim(LivingHurtEvent event) {

    }

    @Override
    public void onHurtAttacker(LivingHurtEvent event) {

    }

    @Override
    public void onDeath(LivingDeathEvent event) {

    }

    @Override
    public void onProjectileHit(LivingHurtEvent event) {

    }
}
