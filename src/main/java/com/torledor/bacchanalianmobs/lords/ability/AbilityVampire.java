package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityVampire extends AbilityBase {
    /* ------------------------- Inner variables ide ---------------------------------------------------------------*/
    public float amountToRestore;
    public VampireHealthRestoreMode healthRestoreMode;
    /* ------------------------- Constructors & initialize ---------------------------------------------------------*/
    public AbilityVampire() {
        super(AbilityVampire.class);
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
        amountToRestore = abilityConfig.get("Health restore amount").getAsFloat();
        // An unknown mode name throws IllegalArgumentException, so a bad config entry fails here
        // rather than falling back to a default.
        healthRestoreMode = VampireHealthRestoreMode.getFromString(abilityConfig.get("Health restore mode").getAsString());

        return true;
    }
    /* ------------------------- Events ----------------------------------------------------------------------------*/
    @Override
    public void onUpdate() { }
    @Override
    public void onAttackVictim(final LivingAttackEvent event) { }
    @Override
    public void onAttackAttacker(final LivingAttackEvent event) { }
    @Override
    public void onHurtVictim(final LivingHurtEvent event) { }
    @Override
    public void onHurtAttacker(final LivingHurtEvent event) {
        // Healing happens only when the mob hurts a player; the heal goes to the entity this
        // ability is on, not to the event entity.
        if (event.getEntity() instanceof EntityPlayer) {
            float healAmount;

            final boolean relative = healthRestoreMode.isRelative();
            final boolean inPercent = healthRestoreMode.isPercent();

            if (relative) {
                // In relative percent mode the heal is a share of the damage dealt, so 50 with 8
                // damage heals 4. In relative amount mode the amount multiplies the damage dealt,
                // so 0.5 with 8 damage heals 4.
                healAmount = inPercent
                        ? ((amountToRestore / 100) * event.getAmount())
                        : (amountToRestore * event.getAmount());
            } else {
                // In static mode the damage is ignored; in percent mode 10 with 40 max health
                // heals 4.
                healAmount = inPercent
                        ? (entity.func_110138_aP() / 100) * amountToRestore
                        : amountToRestore;
            }

            // The heal is capped at the missing health, so it never raises health past max.
            if (entity.func_110143_aJ() < entity.func_110138_aP())
                entity.func_70691_i(Math.min(healAmount, entity.func_110138_aP() - entity.func_110143_aJ()));
        }
    }
    @Override
    public void onDeath(final LivingDeathEvent event) { }
    @Override
    public void onProjectileHit(final LivingHurtEvent event) { }
    /* ------------------------- Specific defines ------------------------------------------------------------------*/
    public enum VampireHealthRestoreMode implements SerializableEnum {
        STATIC_PERCENT,
        STATIC_AMOUNT,
        RELATIVE_PERCENT,
        RELATIVE_AMOUNT;

        public static VampireHealthRestoreMode getFromString(final String input) {
            for (final VampireHealthRestoreMode mode : values()) {
                if (mode.name().equals(input)) {
                    return mode;
                }
            }

            throw new IllegalArgumentException("Unexpected value: " + input);
        }

        public boolean isRelative() {
            return this == RELATIVE_AMOUNT || this == RELATIVE_PERCENT;
        }

        public boolean isPercent() {
            return this == RELATIVE_PERCENT || this == STATIC_PERCENT;
        }
    }
}
