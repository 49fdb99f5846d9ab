/*
 * Counts the hits the mob takes and, on every sequenceLength-th counted hit, cancels that hit and
 * deals the same amount back to the attacker using the original damage source. applyAbility reads
 * the sequence length from the config, rejects values outside SEQUENCE_MIN..SEQUENCE_MAX and
 * restores the counter from the entity data. onHurtVictim advances the counter, saves it under
 * CURRENT_NUMBER_NBT_TAG after every counted hit and calls retaliate when the sequence completes.
 * The other event hooks do nothing.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.init.InitSounds;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * ABILITY: Retaliate
 * After a certain amount of hits, the attack is not receiving any damage and
 * reflex damage back to the attacker.
 */

public class AbilityPingpong extends AbilityBase {

    /**
     * Key of the saved counter in the entity data, so the position in the sequence can be restored
     * when the ability is applied again.
     */
    private static final String CURRENT_NUMBER_NBT_TAG = "BacchanalianMobs_LORD_AbilityRetaliate_NumberInSequence";

    /**
     * Number of hits counted since the last retaliation. It runs from 0 up to sequenceLength and
     * is set back to 0 as soon as it reaches that value.
     */
    private byte currentNumber = 0;

    /**
     * Number of attacks until retaliation
     */
    private byte sequenceLength;
    /**
     * Inclusive bounds for the configured length; 1 or 11 would make applyAbility fail.
     */
    private static final byte SEQUENCE_MIN = 2;
    private static final byte SEQUENCE_MAX = 10;

    public AbilityPingpong() {
        super(AbilityPingpong.class);
    }

    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        // The base check runs first; if it fails, no config value is read.
        if (!super.applyAbility(mob, targetPlayer)) return false;

        sequenceLength = abilityConfig.get("Attack sequence length").getAsByte();
        if (sequenceLength > SEQUENCE_MAX || sequenceLength < SEQUENCE_MIN) {
            if (BacchanalianMobs.debug) System.out.println("The attack sequence length is: " + sequenceLength + " and it is out of range! (min: " + SEQUENCE_MIN + ", max: " + SEQUENCE_MAX + ")");
            return false;
        }

        if (entity.getEntityData().func_74764_b(CURRENT_NUMBER_NBT_TAG)) {
            currentNumber = entity.getEntityData().func_74771_c(CURRENT_NUMBER_NBT_TAG);

            // A saved count at or above the current length, for example 7 saved when the length is
            // now 5, would never equal the length again after being incremented, so it restarts at
            // 1.
            if (currentNumber >= sequenceLength) currentNumber = 1;
        }

        return true;
    }

    @Override
    public void onUpdate() {}

    @Override
    public void onAttackVictim(LivingAttackEvent event) {}

    @Override
    public void onAttackAttacker(LivingAttackEvent event) {}

    @Override
    public void onHurtVictim(LivingHurtEvent event) {
        // Hits of 0.05 or less neither count nor trigger retaliation.
        if (event.getAmount() <= 0.05f) {
            return;
        }

        Entity source = event.getSource().func_76346_g();
        // Only hits whose func_76346_g entity is living are counted; damage without such an entity
        // is ignored.
        if (!(source instanceof EntityLivingBase)) {
            return;
        }

        // Damage from the mob itself, matched by id, does not count.
        if (source.func_145782_y() == entity.func_145782_y()) {
            return;
        }

        currentNumber ++;
        if (BacchanalianMobs.debug) System.out.println("Retaliate: Current hit in sequence: " + currentNumber + "/" + sequenceLength);
        // With a length of 3, the first two hits raise the count to 1 and 2. The third hit makes
        // it 3, which resets it to 0, reflects the damage and cancels the hit.
        if (currentNumber == sequenceLength) {
            currentNumber = 0;
            retaliate((EntityLivingBase) event.getSource().func_76346_g(), event.getSource(), event.getAmount());
            // Cancelling means the mob takes no damage from the hit that completes the sequence.
            event.setCanceled(true);
        }

        // Written on every counted hit, including the 0 after a retaliation, so the saved value
        // always matches the field.
        entity.getEntityData().func_74774_a(CURRENT_NUMBER_NBT_TAG, currentNumber);
    }

    @Override
    public void onHurtAttacker(LivingHurtEvent event) {}

    @Override
    public void onDeath(LivingDeathEvent event) {}

    @Override
    public void onProjectileHit(LivingHurtEvent event) {}

    /**
     * Plays the pingpong sound at the attacker and hurts the attacker with the given source and
     * amount. For players, the two checks below can skip both.
     */
    private void retaliate(EntityLivingBase attacker, DamageSource originalSource, float amount) {
        if(attacker instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer)attacker;
            // When either of these player checks holds, the method returns before any sound or
            // damage.
            if(player.func_184812_l_() || player.func_175149_v()) return;
        }

        if (BacchanalianMobs.debug) System.out.println("Retaliate: Reflecting damage " + amount + "with source  back to " + attacker.func_70005_c_());
        // The sound is played at the attacker's coordinates in the HOSTILE category, at volume and
        // pitch 1.
        attacker.field_70170_p.func_184148_a(null, attacker.field_70165_t, attacker.field_70163_u, attacker.field_70161_v, InitSounds.SOUND_PINGPONG, SoundCategory.HOSTILE, 1.0F, 1.0F);
        // The same source object and amount as the incoming hit are reused, so the attacker takes
        // exactly the damage the mob was spared.
        attacker.func_70097_a(originalSource, amount);
    }
}
