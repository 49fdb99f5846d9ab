/*
 * Lets a player turn a mob into a lord by hitting it with the debug book. At highest priority it
 * reacts to a player's attack on an EntityLiving and reads the book's NBT written by
 * CommandMakeSpecificLord. It then calls LordsMain to build either a random lord at a random level
 * or a lord with the listed abilities. The attack is then cancelled, so the hit deals no damage
 * whether or not the conversion succeeded.
 */
package com.torledor.bacchanalianmobs.lords.debug;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.lords.LordsMain;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumHand;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class DebugEvent {

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingAttack(LivingAttackEvent event) {
        // Both the struck entity and the entity from func_76346_g are checked here, which allows
        // the unchecked casts further down.
        if (!(event.getEntity() instanceof EntityLiving) || !(event.getSource().func_76346_g() instanceof EntityPlayer))
            return;

        if (event.getEntity().field_70170_p.field_72995_K)
            return;

        if (((EntityPlayer) event.getSource().func_76346_g()).func_184586_b(EnumHand.MAIN_HAND).func_77973_b() instanceof DebugItemLord) {
            ItemStack heldItem = ((EntityPlayer) event.getSource().func_76346_g()).func_184586_b(EnumHand.MAIN_HAND);
            NBTTagCompound tag = heldItem.func_77978_p();
            // A book with no tag at all, such as a fresh stack from the creative tab, returns
            // before the event is cancelled, so the attack lands as a normal hit.
            if (tag == null) {
                return;
            }
            boolean specificSpawn = false;
            if (tag.func_74764_b(CommandMakeSpecificLord.SPECIFIC_SPAWN_TAG)) {
                specificSpawn = tag.func_74767_n(CommandMakeSpecificLord.SPECIFIC_SPAWN_TAG);
            }
            String[] abilities;
            // In NBT, 9 is the list type id and 8 is the string type id. A missing or differently
            // typed entry leaves abilities empty, which only matters when the flag is true.
            if (tag.func_150297_b(CommandMakeSpecificLord.ABILITIES_TAG, 9)) {
                NBTTagList abilityList =
                        tag.func_150295_c(CommandMakeSpecificLord.ABILITIES_TAG, 8);
                abilities = new String[abilityList.func_74745_c()];
                for (int i = 0; i < abilityList.func_74745_c(); i++) {
                    abilities[i] = abilityList.func_150307_f(i);
                }
            } else {
                abilities = new String[0];
            }

            if (BacchanalianMobs.debug) { System.out.println("Debug lord making..."); }
            try {
                // A tag without the SpecificSpawn flag, or with it false, gives a random lord.
                // Books from the command always set the flag, so they take the specific branch.
                if (!specificSpawn) {
                    LordsMain.makeRandomLordRandomLevel(
                            (EntityLiving) event.getEntity(), (EntityPlayer) event.getSource().func_76346_g());
                } else {
                    LordsMain.makeSpecificLord(
                            (EntityLiving) event.getEntity(), (EntityPlayer) event.getSource().func_76346_g(), abilities);
                }
            } catch (Exception e) {
                if (BacchanalianMobs.debug) {
                    System.err.println("Unable to make this mob a lord! See below:");
                    e.printStackTrace();
                }
                //CHECKSTYLE:OFF
                if (CommonConfig.debugCrashGame) Crash.crashGame();
            } //CHECKSTYLE:ON
            // Reached after success and after a swallowed failure alike, so a tagged book never
            // damages its target.
            event.setCanceled(true);
        }
    }
}
