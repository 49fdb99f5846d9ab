// Stand-in for Minecraft 1.12.2's Enchantment (not the real code): only what the mod calls, written from its calls.
package net.minecraft.enchantment;

import javax.annotation.Nullable;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Enchantment extends IForgeRegistryEntry.Impl<Enchantment> {
    public static final RegistryNamespaced<ResourceLocation, Enchantment> field_185264_b = new RegistryNamespaced<>();

    static {
        // the vanilla enchantments are registered as soon as the registry exists
        try {
            Class.forName("net.minecraft.init.Enchantments");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public final EntityEquipmentSlot[] field_185263_a;
    private final int maxLevel;
    protected String field_77350_z;

    // host: the real constructor also takes a rarity and an item type, which nothing here reads
    protected Enchantment(int maxLevel, EntityEquipmentSlot... slots) {
        this.maxLevel = maxLevel;
        this.field_185263_a = slots;
    }

    @Nullable
    public static Enchantment func_185262_c(int id) {
        return field_185264_b.func_148754_a(id);
    }

    public static int func_185258_b(Enchantment enchantment) {
        return field_185264_b.func_148757_b(enchantment);
    }

    @Nullable
    public static Enchantment func_180305_b(String location) {
        return field_185264_b.func_82594_a(new ResourceLocation(location));
    }

    /**
     * The game's getMaxLevel returns 1 unless a subclass overrides it; this stub returns the level
     * given to the constructor.
     */
    public int func_77325_b() {
        return maxLevel;
    }

    public Enchantment func_77322_b(String name) {
        this.field_77350_z = name;
        return this;
    }

    public String func_77320_a() {
        return "enchantment." + field_77350_z;
    }

    @Override
    public String toString() {
        ResourceLocation key = field_185264_b.func_177774_c(this);
        return key == null ? func_77320_a() : key.toString();
    }

    // host: creates and registers a vanilla enchantment under its id (real game: Enchantment.registerEnchantments)
    public static Enchantment registerVanilla(int id, String key, String name, int maxLevel,
        EntityEquipmentSlot... slots) {
        Enchantment enchantment = new Enchantment(maxLevel, slots).func_77322_b(name);
        enchantment.setRegistryName(new ResourceLocation(key));
        field_185264_b.func_177775_a(id, new ResourceLocation(key), enchantment);
        return enchantment;
    }
}
