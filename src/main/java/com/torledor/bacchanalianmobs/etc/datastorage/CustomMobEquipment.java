/*
 * Holds one item for each of six equipment slots for a mob and merges two such sets slot by slot.
 * processPrefer fills the empty slots of the preferred set from the other set and changes the
 * preferred object itself. readFromNBT builds no equipment object; it only returns the string
 * pairs stored under an "Appointments" compound and leaves their meaning to the caller.
 */
package com.torledor.bacchanalianmobs.etc.datastorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.apache.commons.lang3.tuple.Pair;

public class CustomMobEquipment {

    /**
     * The fields are mutable and may be null, and a null slot is what merging treats as empty.
     */
    public ItemStack helmet;
    public ItemStack chestplate;
    public ItemStack leggings;
    public ItemStack feet;
    public ItemStack mainHand;
    public ItemStack offHand;

    public CustomMobEquipment(ItemStack helmet, ItemStack chestplate, ItemStack leggings, ItemStack feet, ItemStack mainHand, ItemStack offHand){
        this.helmet = helmet;
        this.chestplate = chestplate;
        this.leggings = leggings;
        this.feet = feet;
        this.mainHand = mainHand;
        this.offHand = offHand;
    }

    /**
     * Returns null when there is no Appointments entry. Otherwise it returns one pair per child
     * key, in the key set's order, and looks the compound up again for each key.
     */
    public static List<Pair<String, String>> readFromNBT(NBTTagCompound tag){
        if (!tag.func_74764_b("Appointments")) return null;
        List<Pair<String, String>> appointments = new ArrayList<>();
        for (String appointmentName : tag.func_74775_l("Appointments").func_150296_c()) {
            Pair<String, String> element = Pair.of(appointmentName, tag.func_74775_l("Appointments").func_74779_i(appointmentName));
            appointments.add(element);
        }
        return appointments;
    }

    /**
     * Changes and returns whichever config is preferred. Its set slots are kept, and only its null
     * slots take the other config's item. When one side is missing, the other is returned as is.
     */
    public static CustomMobEquipment processPrefer(CustomMobEquipment raidConfig, CustomMobEquipment naturalConfig, boolean preferRaid){
        CustomMobEquipment alpha, beta;
        // preferRaid only decides which argument is alpha. With it false, a helmet set in the
        // natural config wins over the raid one, and the raid helmet is used only if the natural
        // one is null.
        if (preferRaid) {
            alpha = raidConfig;
            beta = naturalConfig;
        } else {
            alpha = naturalConfig;
            beta = raidConfig;
        }
        if (alpha == null || beta == null) return alpha != null ? alpha : beta;
        alpha.helmet = processSlot(alpha.helmet, beta.helmet);
        alpha.chestplate = processSlot(alpha.chestplate, beta.chestplate);
        alpha.leggings = processSlot(alpha.leggings, beta.leggings);
        alpha.feet = processSlot(alpha.feet, beta.feet);
        alpha.mainHand = processSlot(alpha.mainHand, beta.mainHand);
        alpha.offHand = processSlot(alpha.offHand, beta.offHand);
        return alpha;
    }

    /**
     * Only null counts as empty, so a non-null stack is kept whatever it holds.
     */
    private static ItemStack processSlot(ItemStack alpha, ItemStack beta){
        if (alpha == null && beta != null) {
            return beta;
        }
        return alpha;
    }

    @Override
    public String toString(){
        String result = "";
        // The order here is main hand, off hand, then the four armour slots, unlike the field
        // order, and each entry ends with "; ".
        for (ItemStack stack : Arrays.asList(mainHand, offHand, helmet, chestplate, leggings, feet)){
            result += stringOrNull(stack) + "; ";
        }
        return result;
    }

    private static String stringOrNull(ItemStack stack){
        if (stack == null) return "NULL";
        return stack.toString();
    }

}
