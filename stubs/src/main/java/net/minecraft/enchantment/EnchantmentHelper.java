// Stand-in for Minecraft 1.12.2's EnchantmentHelper (not the real code): only what the mod calls, written from its calls.
package net.minecraft.enchantment;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Enchantments;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper {
    /** getEnchantmentLevel: the level of the enchantment on the stack, 0 if absent. */
    public static int func_77506_a(Enchantment enchantment, ItemStack stack) {
        if (stack.func_190926_b()) {
            return 0;
        }
        NBTTagList list = stack.func_77986_q();
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            if (Enchantment.func_185262_c(tag.func_74765_d("id")) == enchantment) {
                return tag.func_74765_d("lvl");
            }
        }
        return 0;
    }

    /** getMaxEnchantmentLevel: the highest level over the slots the enchantment applies to. */
    public static int func_185284_a(Enchantment enchantment, EntityLivingBase entity) {
        int max = 0;
        for (EntityEquipmentSlot slot : enchantment.field_185263_a) {
            max = Math.max(max, func_77506_a(enchantment, entity.func_184582_a(slot)));
        }
        return max;
    }

    public static int func_185293_e(EntityLivingBase entity) {
        return func_185284_a(Enchantments.field_185305_q, entity);
    }

    public static boolean func_185287_i(EntityLivingBase entity) {
        return func_185284_a(Enchantments.field_185299_g, entity) > 0;
    }
}
