// Stand-in for Minecraft 1.12.2's PotionUtils (not the real code): only what the mod calls, written from its calls.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class PotionUtils {
    /** appendEffects: adds the effects to the stack's CustomPotionEffects list. */
    public static ItemStack func_185184_a(ItemStack stack, Collection<PotionEffect> effects) {
        if (effects.isEmpty()) {
            return stack;
        }
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        NBTTagList list = tag.func_150295_c("CustomPotionEffects", 10);
        for (PotionEffect effect : effects) {
            list.func_74742_a(effect.func_82719_a(new NBTTagCompound()));
        }
        tag.func_74782_a("CustomPotionEffects", list);
        stack.func_77982_d(tag);
        return stack;
    }

    // host: the effects a thrown potion applies (real game: getEffectsFromStack)
    public static List<PotionEffect> func_185189_a(ItemStack stack) {
        // Only CustomPotionEffects is read; the game also adds the effects of the stack's potion
        // type.
        List<PotionEffect> effects = new ArrayList<>();
        NBTTagCompound tag = stack.func_77978_p();
        if (tag != null) {
            NBTTagList list = tag.func_150295_c("CustomPotionEffects", 10);
            for (int i = 0; i < list.func_74745_c(); i++) {
                PotionEffect effect = PotionEffect.func_82722_b(list.func_150305_b(i));
                if (effect != null) {
                    effects.add(effect);
                }
            }
        }
        return effects;
    }
}
