/*
 * Carries a player's stored bonus health across death. On a death clone it copies the float under
 * AdditionalHealthAmount_sum from the old player's PlayerPersisted compound to the new one's. It
 * then adds that float onto the new player's field_111267_a attribute and sets the player's health
 * to the result.
 */
package com.torledor.bacchanalianmobs.content.etc.events;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class RestorePlayerMaxHealth {

    //----- IMPLEMENTATION -----//
    @SubscribeEvent
    public void onPlayerClone(final PlayerEvent.Clone event) {
        // Clones not caused by death are left untouched.
        if(event.isWasDeath()) {
            final EntityPlayer old = event.getOriginal();
            final EntityPlayer player = event.getEntityPlayer();

            NBTTagCompound oldNBT = old.getEntityData().func_74775_l("PlayerPersisted");

            // Without the key nothing is copied and the new player's health stays as it is.
            if(oldNBT != null && oldNBT.func_74764_b("AdditionalHealthAmount_sum")) {
                // Retrieving
                final float additionalHealth = oldNBT.func_74760_g("AdditionalHealthAmount_sum");

                // Adding
                NBTTagCompound newNBT = player.getEntityData().func_74775_l("PlayerPersisted");
                newNBT.func_74776_a("AdditionalHealthAmount_sum", additionalHealth);

                // Updating
                this.updatePlayerMaxHealth(player, additionalHealth);
            }
        }
    }

    private void updatePlayerMaxHealth(final EntityPlayer player, final float additionalHealth) {
        float newHealth = 0.0F;

        IAttributeInstance attribute = player.func_110148_a(SharedMonsterAttributes.field_111267_a);
        if (attribute != null) {
            // Adds to the value func_111125_b returns, e.g. 20 plus a stored 4 gives 24, which
            // goes to both func_111128_a and func_70606_j; a null attribute changes nothing.
            newHealth = (float) attribute.func_111125_b() + additionalHealth;
            attribute.func_111128_a(newHealth);
            player.func_70606_j(newHealth);
        }
    }

}
