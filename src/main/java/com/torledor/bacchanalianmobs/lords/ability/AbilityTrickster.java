/*
 * Gives a mob a percentage chance to avoid Techguns damage by cancelling the attack and
 * teleporting to a random nearby spot. applyAbility reads the chance from config once, and only
 * after the base class accepts the mob. onAttackVictim rolls against that chance on each attack
 * event. A successful roll cancels the event and makes up to 64 teleport attempts through
 * teleportTo, which posts AnotherMobTeleportEvent so listeners can veto the move or change its
 * destination. After a teleport, each player except the attacker is sent a sound packet at the
 * victim's coordinates.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.Compat;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.utils.AnotherMobTeleportEvent;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import techguns.damagesystem.TGDamageSource;

/**
 * Trickster: mob has a chance to dodge ranged Techguns attacks by teleporting away
 */
public class AbilityTrickster extends AbilityBase {
    /* ------------------------- Inner variables ide ---------------------------------------------------------------*/
    public byte chanceToDodge;
    /* ------------------------- Constructors & initialize ---------------------------------------------------------*/
    public AbilityTrickster() {
        super(AbilityTrickster.class);
    }

    /**
     * Try to apply ability to mob if it is registered in config file
     * If you want you can use <code>values</code> to apply your ability for mob
     * @param mob Mob for applying ability
     * @return true if ability was applied, false if no
     */
    @Override
    public boolean applyAbility(final EntityLiving mob, final String player) {
        if (!super.applyAbility(mob, player))
            return false;

        /* values */
        chanceToDodge = abilityConfig.get("Chance to dodge").getAsByte();

        return true;
    }
    /* ------------------------- Events ----------------------------------------------------------------------------*/
    @Override
    public void onUpdate() { }

    @Override
    public void onAttackVictim(final LivingAttackEvent event) {
        if (!BacchanalianMobs.techgunsIntegration)
            return;

        // Only Techguns damage against an EntityLiving is considered. The roll takes 0 to 99 from
        // the victim's Random and dodges when it is below chanceToDodge, so a chance of 30 dodges
        // on 30 of 100 outcomes. A value of 100 or more always dodges, and 0 never does.
        if (event.getSource() instanceof TGDamageSource && event.getEntity() instanceof EntityLiving) {
            /* if mob has dodged */
            if (((EntityLiving) event.getEntity()).func_70681_au().nextInt(100) < chanceToDodge) {
                // Damage types whose field_76373_n is listed in Compat.notRangedWeapon are never
                // dodged, even after a successful roll.
                if (!(Compat.notRangedWeapon.contains(((EntityDamageSource) event.getSource()).field_76373_n))) {
                    // The attack is cancelled before any teleport attempt, so it is avoided even
                    // when every attempt fails.
                    event.setCanceled(true);
                    final EntityLiving victim = (EntityLiving) event.getEntity();
                    final EntityPlayer attackingPlayer = (EntityPlayer) event.getSource().func_76346_g();

                    boolean teleported = false;
                    int tries = 0;
                    // Each attempt picks a fresh random destination; the loop stops at the first
                    // success and gives up after 64 failures.
                    while(tries < 64) {
                        if (teleportRandomly(victim)) {
                            teleported = true;
                            break;
                        }
                        tries++;
                    }

                    // Nothing is broadcast when the mob stayed in place or there is no attacking
                    // player to compare against.
                    if (!teleported || attackingPlayer == null)
                        return;

                    // Sends the packet to each player in the victim's world whose func_70005_c_
                    // differs from the attacker's; teleportTo has already played the same sound
                    // through the world and the mob.
                    for (final EntityPlayer player : victim.field_70170_p.field_73010_i) {
                        if (!player.func_70005_c_().equals(attackingPlayer.func_70005_c_())) {
                            ((EntityPlayerMP)player).field_71135_a.func_147359_a(new SPacketSoundEffect(SoundEvents.field_187534_aX,
                                    SoundCategory.HOSTILE, victim.field_70165_t, victim.field_70163_u, victim.field_70161_v, 1.0F, 1.0F));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttackAttacker(final LivingAttackEvent event) { }
    @Override
    public void onHurtVictim(final LivingHurtEvent event) { }
    @Override
    public void onHurtAttacker(final LivingHurtEvent event) { }
    @Override
    public void onDeath(final LivingDeathEvent event) { }
    @Override
    public void onProjectileHit(final LivingHurtEvent event) { }
    /* ------------------------- Functional ------------------------------------------------------------------------*/
    private static boolean teleportRandomly(final EntityLiving mob) {
        // Offsets are centred on the current coordinates: X and Z fall within ±32 as doubles, and
        // Y is a whole number from -32 to +31. For example, a roll of 0.75 moves X by (0.75 - 0.5)
        // * 64 = +16.
        final double dx = mob.field_70165_t + (mob.func_70681_au().nextDouble() - 0.5) * 64.0;
        final double dy = mob.field_70163_u + (mob.func_70681_au().nextInt(64) - 32);
        final double dz = mob.field_70161_v + (mob.func_70681_au().nextDouble() - 0.5) * 64.0;

        return teleportTo(mob, dx, dy, dz);
    }

    private static boolean teleportTo(final EntityLiving mob, final double x, final double y, final double z) {
        // Listeners may cancel the event or change its target, which is why the teleport reads the
        // coordinates back from the event rather than using x, y, z.
        final AnotherMobTeleportEvent event = new AnotherMobTeleportEvent(mob, x, y, z, 0);

        // post returns true when the event was cancelled; in that case no teleport happens and
        // false is returned.
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            final boolean teleported = mob.func_184595_k(event.getTargetX(), event.getTargetY(), event.getTargetZ());

            if (teleported) {
                mob.field_70170_p.func_184148_a(null, mob.field_70169_q, mob.field_70167_r, mob.field_70166_s, SoundEvents.field_187534_aX,
                        mob.func_184176_by(), 1.0F, 1.0F);

                mob.func_184185_a(SoundEvents.field_187534_aX, 1.0F, 1.0F);
            }

            return teleported;
        }

        return false;
    }
    /* -------------------------------------------------------------------------------------------------------------*/
}
