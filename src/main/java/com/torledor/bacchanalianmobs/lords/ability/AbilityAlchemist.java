/*
 * Gives a mob a timed attack that throws potions. applyAbility builds the list of PotionEntry
 * objects from the "Potions list" config, resolving each duration for the mob's evolution phase,
 * and declines the ability if none parse. onUpdate counts its calls, and every shootTimeout calls
 * it checks two things: that the mob sees its target, and that the target is inside the configured
 * ring of distances. If both hold, it throws one randomly chosen potion at the target. The event
 * hooks do nothing.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.torledor.bacchanalianmobs.aaalib.config.util.ProcessArray;
import com.torledor.bacchanalianmobs.etc.utils.srp.GetEvolutionPhase;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.utils.AbilityExecutionUtils;
import com.torledor.bacchanalianmobs.lords.ability.utils.PotionEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityAlchemist extends AbilityBase {
    
    /**
     * Range bounds in blocks, read once in the constructor. onUpdate compares their squares
     * against the squared distance.
     */
    public final short shootRangeMinimum;
    public final short shootRangeMaximum;
    /**
     * Number of onUpdate calls between shot attempts.
     */
    public final int shootTimeout;
    
    /**
     * Filled by applyAbility. onUpdate reorders it in place on each shot.
     */
    public final List<PotionEntry> potions = new ArrayList<>();
    
    private int timerAlchemist = 0;
    private int chanceToAnotherPotion = 0;
    
    /**
     * Reads the range and timeout when the object is constructed, so a missing key or wrong type
     * throws here rather than at apply time.
     */
    public AbilityAlchemist() {
        super(AbilityAlchemist.class);
        if (abilityConfig == null) {
            System.out.println("The ability specific config is null!");
        }
        this.shootRangeMinimum = abilityConfig.get("Shoot Range minimum").getAsShort();
        this.shootRangeMaximum = abilityConfig.get("Shoot Range maximum").getAsShort();
        this.shootTimeout = abilityConfig.get("Shoot Timeout").getAsInt();
    }
    
    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) return false;
        // Each element must itself be a JSON array of id, level and duration. A bad element is
        // logged and skipped so the others still load.
        for (JsonElement entry : abilityConfig.get("Potions list").getAsJsonArray()) {
            try {
                final PotionEntry potionEntry = processPotionsInConfig(mob, entry.getAsJsonArray());
                if (potionEntry == null) continue;
                this.potions.add(potionEntry);
            } catch (Exception e) {
                System.out.println("Unable to process JsonEntry "+entry+" from the \"Potions list\" config as PotionEntry: ");
                e.printStackTrace();
            }
        }
        // With no usable potion, onUpdate would have nothing to pick, so the ability is declined.
        if (this.potions.isEmpty()) {
            System.out.println("Potions list for this ability is empty. Unable to apply ability.");
            return false;
        }
        return true;
    }
    
    @Override
    public void onUpdate() {
        timerAlchemist++;
        // The counter resets before the sight check, so a failed check still costs a full timeout.
        // With shootTimeout 40, an attempt happens every 40th call.
        if (timerAlchemist >= shootTimeout) {
            timerAlchemist = 0;
            if (!AbilityExecutionUtils.mobSeeTheirTarget(this.entity)) return;
            final float distanceSq = (float)this.entity.func_70068_e(this.entity.func_70638_az());
            // A short times a short is computed in int, so squaring cannot overflow. For example,
            // min 3 and max 10 accept a squared distance from 9 to 100 inclusive.
            if (distanceSq >= shootRangeMinimum*shootRangeMinimum && distanceSq <= shootRangeMaximum*shootRangeMaximum) {
                final EntityPlayer target = (EntityPlayer) this.entity.func_70638_az();
                // The target's current motion is added to its horizontal position so the throw
                // leads a moving player.
                final double diffX = target.field_70165_t + target.field_70159_w - this.entity.field_70165_t;
                final double diffY = target.field_70163_u + target.func_70047_e() - 1.1F - this.entity.field_70163_u;
                final double diffZ = target.field_70161_v + target.field_70179_y - this.entity.field_70161_v;
                // This is the horizontal distance only. The throw adds a fifth of it to the
                // vertical aim; for example, 10 blocks raise the aim by 2.0 so longer throws arc
                // higher.
                final float distance = MathHelper.func_76133_a(diffX * diffX + diffZ * diffZ);
                
                // Shuffling and taking the first element picks one entry uniformly at random.
                Collections.shuffle(potions, random);
                final PotionEntry selectedPotion = potions.get(0);
                // Config levels count from 1 while the effect amplifier counts from 0, so level 1
                // becomes amplifier 0.
                EntityPotion potion = new EntityPotion(this.entity.field_70170_p, this.entity, 
                        PotionUtils.func_185184_a(new ItemStack(Items.field_185155_bH), Collections.singletonList(
                                new PotionEffect(selectedPotion.potion, selectedPotion.duration, selectedPotion.level-1))));
                potion.field_70125_A -= -20.0F;
                potion.func_70186_c(diffX, diffY + (double)(distance * 0.2F), diffZ, 0.75F, 8.0F);
                this.entity.field_70170_p.func_72838_d(potion);
            }
        }
    }
    
    @Override
    public void onAttackVictim(LivingAttackEvent event) {
        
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
    
    /**
     * Parses one [id, level, duration] array, resolving the duration from the third element and
     * the mob's current evolution phase. Any exception is logged and null is returned, which
     * applyAbility skips.
     */
    private static PotionEntry processPotionsInConfig(EntityLiving mob, JsonArray configEntry) {
        PotionEntry entry = null;
        try {
            final byte evolutionPhase = GetEvolutionPhase.getCurrentPhase(mob);
            final String potionId = configEntry.get(0).getAsString();
            final short level = configEntry.get(1).getAsShort();
            final int duration = ProcessArray.getNumberByIndexOrAsIs(configEntry.get(2), evolutionPhase);
            entry = new PotionEntry(potionId, level, duration);
        } catch (Exception e) {
            System.out.println("Something went wrong when try to get potion entry. Mob: "+mob+" // config: "+(configEntry != null ? configEntry.toString() : "NULL"));
            e.printStackTrace();
        }
        return entry;
    }
    
}
