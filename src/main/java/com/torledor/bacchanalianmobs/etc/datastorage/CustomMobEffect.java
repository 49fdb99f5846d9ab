/*
 * Describes one effect for a mob as an ID string, an amplifier, a duration and a particle flag.
 * toNBT writes one effect into its own compound under four keys. readFromNBT reads a whole list
 * back from the child compounds of a "Rules" compound, which use the same keys. getPrefer merges
 * two lists by effect ID.
 */
package com.torledor.bacchanalianmobs.etc.datastorage;

import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;

public class CustomMobEffect implements SaveToNBT {

    public final String effectID;
    public final short amplifier;
    public final int duration;
    public final boolean particles;

    /**
     * The constructor parameter named level is stored in amplifier.
     */
    public CustomMobEffect(String effectID, short level, int duration, boolean particles){
        this.effectID = effectID;
        this.amplifier = level;
        this.duration = duration;
        this.particles = particles;
    }

    @Override
    public String toString(){
        return " {" + effectID + " with amplifier: " + amplifier + ", duration: " + duration +
                ", particles " + (particles ? "enabled" : "disabled") + ".} ";
    }

    @Override
    public NBTTagCompound toNBT(){
        NBTTagCompound rule = new NBTTagCompound();
        rule.func_74778_a("EffectID", effectID);
        rule.func_74777_a("Amplifier", amplifier);
        rule.func_74768_a("Duration", duration);
        rule.func_74757_a("Particles", particles);
        return rule;
    }

    public static List<CustomMobEffect> readFromNBT(NBTTagCompound tag){
        // Returns null when there is no Rules entry, but an empty list when Rules exists with no
        // children. A child that fails to read is printed and skipped, so the list can be shorter
        // than the number of children.
        if (!tag.func_74764_b("Rules")) return null;
        NBTTagCompound list = tag.func_74775_l("Rules");
        List<CustomMobEffect> returnList = new ArrayList<>();
        // Child key names serve only for lookup, and the list follows the key set's iteration
        // order.
        for (String ruleIndex : list.func_150296_c()){
            NBTTagCompound rule = list.func_74775_l(ruleIndex);
            try {
                returnList.add(new CustomMobEffect(rule.func_74779_i("EffectID"), rule.func_74765_d("Amplifier"), rule.func_74762_e("Duration"), rule.func_74767_n("Particles")));
            } catch (Exception e){
                System.out.println("Unable to get CustomMobEffect entry from the NBT");
                e.printStackTrace();
            }
        }
        return returnList;
    }

    /**
     * Changes alpha in place and returns it; beta is only read. Both lists must be non-null, and
     * alpha must accept add and remove. A beta entry whose ID matches is merged and moved to the
     * end of alpha, with the larger amplifier, the larger duration and alpha's particle flag. For
     * example, alpha amplifier 1 with duration 200 and beta amplifier 2 with duration 100 give
     * amplifier 2 with duration 200. Unmatched beta entries are appended.
     */
    public static List<CustomMobEffect> getPrefer(List<CustomMobEffect> alpha, List<CustomMobEffect> beta){
        for (CustomMobEffect newEffect : beta){
            boolean skip = false;
            for (CustomMobEffect oldEffect : alpha){
                if (oldEffect.effectID.equals(newEffect.effectID)) {
                    // The break right after the add ends the inner loop before the changed list is
                    // iterated again.
                    alpha.remove(oldEffect);
                    alpha.add(new CustomMobEffect(oldEffect.effectID, (short) Math.max(oldEffect.amplifier, newEffect.amplifier),
                            Math.max(oldEffect.duration, newEffect.duration), oldEffect.particles));
                    skip = true;
                    break;
                }
            }
            if (!skip) alpha.add(newEffect);
        }
        return alpha;
    }

}
