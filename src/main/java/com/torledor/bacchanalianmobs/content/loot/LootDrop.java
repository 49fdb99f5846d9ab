package com.torledor.bacchanalianmobs.content.loot;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.Compat;
import com.torledor.bacchanalianmobs.content.EffectsAll;
import com.torledor.bacchanalianmobs.content.ItemsAll;
import com.torledor.bacchanalianmobs.lords.LordsMain;

import java.util.Collection;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EntityDamageSource;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import techguns.damagesystem.TGDamageSource;

public class LootDrop {
    
    // this event set drop you living shard (loot reward)
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onLivingDrops(LivingDropsEvent event) { // implementation of an event subscriber
        
        // Drops are only added on the server world.
        if (event.getEntity().field_70170_p.field_72995_K)        // will only run server side
            return;
        if (!(event.getEntity() instanceof EntityLiving)) {   // check that the entity is a mob
            // this check is fairly common, because there are a lot of entities in the game that aren't mobs,
            // for example, arrows, boats, xp orbs, etc.
            return;
        }
        
        // check if entity is killed by player
        if (event.getSource() == null ||
                event.getSource().func_76346_g() == null ||
                !(event.getSource().func_76346_g() instanceof EntityPlayer))
            return;
        
        // entity Registry Path
        String entityID = EntityList.func_191301_a(event.getEntity()).toString();
        
        // get rule for mob
        LootRule shardRule = LootConfigHandler.getLivingShardRuleForMob((EntityLiving) event.getEntity(), entityID);
        if (shardRule == null)
            return; // if mob doesn't suit no rule -> no loot for it
        
        
        // set start values
        float _chance = shardRule.chance;
        // Uniform integer in [min, max] inclusive, e.g. min 1, max 3 picks 1, 2 or 3.
        float _stackSize = (int) (Math.random() * (shardRule.stackSizeMax - shardRule.stackSizeMin + 1) + shardRule.stackSizeMin);
        
    
        // check if killed with gun
        
        // if techguns is loaded - check to what type of source weapon and lower chance to drop
        if (BacchanalianMobs.techgunsIntegration && event.getSource() instanceof TGDamageSource) {
            EntityDamageSource source = ((EntityDamageSource) event.getSource());
            String weaponName = source.field_76373_n;
            // Only Techguns sources whose name is not in notRangedWeapon count as gun kills.
            if (!Compat.notRangedWeapon.contains(weaponName))
                _chance /= shardRule.multiplierForGuns;
        }
    
        // check for Apogee effect
        Collection<PotionEffect> killerEffects = ((EntityPlayer) event.getSource().func_76346_g()).func_70651_bq();
        for (PotionEffect effect : killerEffects) {
            if (effect.func_188419_a() == EffectsAll.effectApogee) {
                // The break makes the Apogee divisor apply at most once.
                _chance /= shardRule.multiplierForApogee;
                break;
            }
        }
    
        // Check if mob is lord
        if (LordsMain.isLord((EntityLiving) event.getEntity())) {
            _chance /= shardRule.multiplierForLord;
    
            // Get lord-level for futher calculations
            byte lordLevel = LordsMain.getLordLevel((EntityLiving) event.getEntity());
            // Each level above the first divides the chance once more, e.g. level 3 divides twice.
            if (lordLevel > 1) {
                for (byte i = 1; i < lordLevel; i++) {
                    _chance /= shardRule.multiplierForEachLordLevel;
                }
            }
        }
        
        
        // Calculate if we should drop loot
        boolean allowLoot = false;
        // A chance below 1 means better than guaranteed, so the drop is forced and the stack grows
        // by the inverse, e.g. chance 0.5 doubles the stack.
        if (_chance < 1) {
            _stackSize *= 1/_chance;
            allowLoot = true;
        } else _chance = (int) _chance;
        
        int stackSize2 = (int) _stackSize;
        
        // final check for small chances
        if (_chance == 1)
            allowLoot = true;
        
        if (!allowLoot) {
            // Drop with probability 1 in chance, e.g. chance 4 gives 25%.
            allowLoot = event.getEntity().field_70170_p.field_73012_v.nextInt((int) _chance) == 0;
        }
        
        if (!allowLoot)
            return;
        
        float posX;
        float posY;
        float posZ;
    
        // The shard spawns where the first existing drop sits, or at the mob when there are none.
        if (event.getDrops().isEmpty()) {
            posX = (float) event.getEntity().field_70165_t;
            posY = (float) event.getEntity().field_70163_u;
            posZ = (float) event.getEntity().field_70161_v;
        } else {
            posX = (float) event.getDrops().get(0).field_70165_t;
            posY = (float) event.getDrops().get(0).field_70163_u;
            posZ = (float) event.getDrops().get(0).field_70161_v;
        }
    
        event.getDrops().add(new EntityItem(event.getEntity().field_70170_p, posX, posY, posZ, new ItemStack(ItemsAll.LIVING_SHARD, stackSize2)));
    }
    
    
}
