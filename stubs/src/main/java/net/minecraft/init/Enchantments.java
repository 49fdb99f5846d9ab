// Stand-in for Minecraft 1.12.2's Enchantments (not the real code): only what the mod calls, written from its calls.
package net.minecraft.init;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.inventory.EntityEquipmentSlot;

/** The vanilla enchantments, registered in Enchantment.field_185264_b under their ids and numeric ids. */
public class Enchantments {
    private static final EntityEquipmentSlot[] ARMOR = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
        EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};

    public static final Enchantment field_180310_c = Enchantment.registerVanilla(0, "protection", "protect.all", 4,
        ARMOR);
    public static final Enchantment field_77329_d = Enchantment.registerVanilla(1, "fire_protection", "protect.fire", 4,
        ARMOR);
    /**
     * Minecraft registers feather falling, respiration, aqua affinity and depth strider with all
     * four armor slots, leaving the item type to limit them to boots or helmets; here each lists
     * only its own slot.
     */
    public static final Enchantment field_180309_e = Enchantment.registerVanilla(2, "feather_falling", "protect.fall", 4,
        EntityEquipmentSlot.FEET);
    public static final Enchantment field_185297_d = Enchantment.registerVanilla(3, "blast_protection", "protect.explosion", 4,
        ARMOR);
    public static final Enchantment field_180308_g = Enchantment.registerVanilla(4, "projectile_protection", "protect.projectile", 4,
        ARMOR);
    public static final Enchantment field_185298_f = Enchantment.registerVanilla(5, "respiration", "oxygen", 3,
        EntityEquipmentSlot.HEAD);
    public static final Enchantment field_185299_g = Enchantment.registerVanilla(6, "aqua_affinity", "waterWorker", 1,
        EntityEquipmentSlot.HEAD);
    public static final Enchantment field_92091_k = Enchantment.registerVanilla(7, "thorns", "thorns", 3,
        ARMOR);
    public static final Enchantment field_185300_i = Enchantment.registerVanilla(8, "depth_strider", "waterWalker", 3,
        EntityEquipmentSlot.FEET);
    public static final Enchantment field_185301_j = Enchantment.registerVanilla(9, "frost_walker", "frostWalker", 2,
        EntityEquipmentSlot.FEET);
    public static final Enchantment field_190941_k = Enchantment.registerVanilla(10, "binding_curse", "binding_curse", 1,
        ARMOR);
    public static final Enchantment field_185302_k = Enchantment.registerVanilla(16, "sharpness", "damage.all", 5,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185303_l = Enchantment.registerVanilla(17, "smite", "damage.undead", 5,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_180312_n = Enchantment.registerVanilla(18, "bane_of_arthropods", "damage.arthropods", 5,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_180313_o = Enchantment.registerVanilla(19, "knockback", "knockback", 2,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_77334_n = Enchantment.registerVanilla(20, "fire_aspect", "fire", 2,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185304_p = Enchantment.registerVanilla(21, "looting", "lootBonus", 3,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_191530_r = Enchantment.registerVanilla(22, "sweeping", "sweeping", 3,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185305_q = Enchantment.registerVanilla(32, "efficiency", "digging", 5,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185306_r = Enchantment.registerVanilla(33, "silk_touch", "untouching", 1,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185307_s = Enchantment.registerVanilla(34, "unbreaking", "durability", 3,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185308_t = Enchantment.registerVanilla(35, "fortune", "lootBonusDigger", 3,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185309_u = Enchantment.registerVanilla(48, "power", "arrowDamage", 5,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185310_v = Enchantment.registerVanilla(49, "punch", "arrowKnockback", 2,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185311_w = Enchantment.registerVanilla(50, "flame", "arrowFire", 1,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185312_x = Enchantment.registerVanilla(51, "infinity", "arrowInfinite", 1,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_151370_z = Enchantment.registerVanilla(61, "luck_of_the_sea", "lootBonusFishing", 3,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_151369_A = Enchantment.registerVanilla(62, "lure", "fishingSpeed", 3,
        EntityEquipmentSlot.MAINHAND);
    public static final Enchantment field_185296_A = Enchantment.registerVanilla(70, "mending", "mending", 1,
        EntityEquipmentSlot.values());
    public static final Enchantment field_190940_C = Enchantment.registerVanilla(71, "vanishing_curse", "vanishing_curse", 1,
        EntityEquipmentSlot.values());
}
