// Stand-in for Minecraft 1.12.2's Item (not the real code): only what the mod calls, written from its calls.
package net.minecraft.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<>();

    static {
        // the vanilla items are registered as soon as the registry exists
        try {
            // Loading Items here registers the vanilla items the first time Item is used; the
            // game's Item does not do this, and Bootstrap fills the registry through
            // Item.registerItems.
            Class.forName("net.minecraft.init.Items");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static final UUID field_111210_e = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID field_185050_h = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    protected int field_77777_bU = 64;
    private int maxDamage;
    protected boolean field_77787_bX;
    private String field_77774_bZ;
    private CreativeTabs field_77701_a;
    private final Map<String, Integer> toolClasses = new HashMap<>();

    public static Item func_150899_d(int id) {
        return field_150901_e.func_148754_a(id);
    }

    /** getByNameOrId: a registry name ("minecraft:stick", "stick") or a numeric id. */
    @Nullable
    public static Item func_111206_d(String id) {
        Item item = field_150901_e.func_82594_a(new ResourceLocation(id));
        if (item == null) {
            try {
                return func_150899_d(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return item;
    }

    public Item func_77625_d(int maxStackSize) {
        this.field_77777_bU = maxStackSize;
        return this;
    }

    public Item func_77656_e(int maxDamage) {
        this.maxDamage = maxDamage;
        // The stub drops the stack size to 1 for any damageable item; the game's setMaxDamage
        // leaves the stack size alone, and tools set it to 1 in their own constructors.
        if (maxDamage > 0) {
            this.field_77777_bU = 1;
        }
        return this;
    }

    public Item func_77627_a(boolean hasSubtypes) {
        this.field_77787_bX = hasSubtypes;
        return this;
    }

    public Item func_77655_b(String unlocalizedName) {
        this.field_77774_bZ = unlocalizedName;
        return this;
    }

    public String func_77658_a() {
        return "item." + field_77774_bZ;
    }

    public Item func_77637_a(CreativeTabs tab) {
        this.field_77701_a = tab;
        return this;
    }

    @Nullable
    /** getDestroySpeed: how fast this item breaks the block (1 = by hand). */
    public float func_150893_a(ItemStack stack, IBlockState state) {
        return 1.0F;
    }

    /** canHarvestBlock: whether the item is the right tool for blocks that need one. */
    public boolean func_150897_b(IBlockState state) {
        return false;
    }

    public boolean canHarvestBlock(IBlockState state, ItemStack stack) {
        return func_150897_b(state);
    }

    public void setHarvestLevel(String toolClass, int level) {
        if (level < 0) {
            toolClasses.remove(toolClass);
        } else {
            toolClasses.put(toolClass, level);
        }
    }

    public Set<String> getToolClasses(ItemStack stack) {
        return toolClasses.keySet();
    }

    public int getHarvestLevel(ItemStack stack, String toolClass, @Nullable EntityPlayer player,
        @Nullable IBlockState state) {
        Integer level = toolClasses.get(toolClass);
        return level == null ? -1 : level;
    }

    /** getItemAttributeModifiers: what holding the item in the slot adds to the holder's attributes. */
    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
        return HashMultimap.create();
    }

    /** onItemRightClick: nothing happens unless an item overrides it. */
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<ItemStack>(EnumActionResult.PASS, player.func_184586_b(hand));
    }

    @Override
    public String toString() {
        ResourceLocation key = getRegistryName();
        return key == null ? func_77658_a() : key.toString();
    }

    // host: registers a vanilla item under its id (real game: Item.registerItems)
    public static <T extends Item> T registerVanilla(int id, String key, T item) {
        item.setRegistryName(new ResourceLocation(key));
        // Setting the unlocalized name to the key is stub behaviour: the game sets it per item,
        // and it often differs from the key, as with golden_apple and appleGold.
        item.func_77655_b(key);
        field_150901_e.func_177775_a(id, new ResourceLocation(key), item);
        return item;
    }

    public enum ToolMaterial {
        WOOD(0, 59, 2.0F, 0.0F, 15),
        STONE(1, 131, 4.0F, 1.0F, 5),
        IRON(2, 250, 6.0F, 2.0F, 14),
        DIAMOND(3, 1561, 8.0F, 3.0F, 10),
        GOLD(0, 32, 12.0F, 0.0F, 22);

        private final int harvestLevel;
        private final int maxUses;
        private final float efficiency;
        private final float attackDamage;
        private final int enchantability;

        ToolMaterial(int harvestLevel, int maxUses, float efficiency, float attackDamage, int enchantability) {
            this.harvestLevel = harvestLevel;
            this.maxUses = maxUses;
            this.efficiency = efficiency;
            this.attackDamage = attackDamage;
            this.enchantability = enchantability;
        }

        public int func_77997_a() {
            return maxUses;
        }

        public float func_77998_b() {
            return efficiency;
        }

        public float func_78000_c() {
            return attackDamage;
        }

        public int func_77996_d() {
            return harvestLevel;
        }
    }
}
