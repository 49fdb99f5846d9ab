// Stand-in for Minecraft 1.12.2's Items (not the real code): only what the mod calls, written from its calls.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBook;
import net.minecraft.item.ItemEnchantedBook;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;

/** The vanilla items the mod names (and a few tools to equip), registered in Item.field_150901_e under their ids. */
public class Items {
    /**
     * Skull is a plain Item in this stub; the game registers an ItemSkull.
     */
    public static final Item field_190931_a = Item.registerVanilla(0, "air", new Item());
    public static final Item field_151036_c = Item.registerVanilla(258, "iron_axe",
        new ItemTool("axe", 6.0F, -3.1F, Item.ToolMaterial.IRON));
    public static final Item field_151040_l = Item.registerVanilla(267, "iron_sword",
        new ItemSword(Item.ToolMaterial.IRON));
    public static final Item field_151037_a = Item.registerVanilla(256, "iron_shovel",
        new ItemTool("shovel", 1.5F, -3.0F, Item.ToolMaterial.IRON));
    public static final Item field_151035_b = Item.registerVanilla(257, "iron_pickaxe",
        new ItemTool("pickaxe", 1.0F, -2.8F, Item.ToolMaterial.IRON));
    public static final Item field_151048_u = Item.registerVanilla(276, "diamond_sword",
        new ItemSword(Item.ToolMaterial.DIAMOND));
    public static final Item field_151046_w = Item.registerVanilla(278, "diamond_pickaxe",
        new ItemTool("pickaxe", 1.0F, -2.8F, Item.ToolMaterial.DIAMOND));
    public static final Item field_151122_aG = Item.registerVanilla(340, "book", new ItemBook());
    public static final Item field_151144_bL = Item.registerVanilla(397, "skull", new Item().func_77656_e(0)
        .func_77627_a(true));
    public static final Item field_151134_bR = Item.registerVanilla(403, "enchanted_book", new ItemEnchantedBook());
    public static final Item field_185155_bH = Item.registerVanilla(438, "splash_potion", new Item().func_77625_d(1));
}
