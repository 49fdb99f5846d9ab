// Stand-in for Minecraft 1.12.2's EnchantmentData (not the real code): only what the mod calls, written from its calls.
package net.minecraft.enchantment;

public class EnchantmentData {
    public final Enchantment field_76302_b;
    public final int field_76303_c;

    public EnchantmentData(Enchantment enchantment, int level) {
        this.field_76302_b = enchantment;
        this.field_76303_c = level;
    }
}
