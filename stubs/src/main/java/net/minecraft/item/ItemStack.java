// Stand-in for Minecraft 1.12.2's ItemStack (not the real code): only what the mod calls, written from its calls.
package net.minecraft.item;

import com.google.common.collect.Multimap;
import javax.annotation.Nullable;
import net.minecraft.block.state.IBlockState;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item field_151002_e;
    private int field_77994_a;
    private int field_77991_e;
    private NBTTagCompound field_77990_d;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this(item, count, 0);
    }

    public ItemStack(Item item, int count, int meta) {
        this.field_151002_e = item;
        this.field_77994_a = count;
        this.field_77991_e = Math.max(meta, 0);
    }

    /** Reads {id, Count, Damage, tag} as the game saves stacks. */
    public ItemStack(NBTTagCompound nbt) {
        this.field_151002_e = Item.func_111206_d(nbt.func_74779_i("id"));
        this.field_77994_a = nbt.func_74771_c("Count");
        this.field_77991_e = Math.max(0, nbt.func_74765_d("Damage"));
        if (nbt.func_150297_b("tag", 10)) {
            // Both reading and saving copy the tag here, where the game's ItemStack shares the
            // compound by reference and also saves Forge capabilities, which this stub skips.
            this.field_77990_d = nbt.func_74775_l("tag").func_74737_b();
        }
    }

    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        ResourceLocation key = Item.field_150901_e.func_177774_c(func_77973_b());
        nbt.func_74778_a("id", key == null ? "minecraft:air" : key.toString());
        nbt.func_74774_a("Count", (byte) field_77994_a);
        nbt.func_74777_a("Damage", (short) field_77991_e);
        if (field_77990_d != null) {
            nbt.func_74782_a("tag", field_77990_d.func_74737_b());
        }
        return nbt;
    }

    public ActionResult<ItemStack> func_77957_a(World world, EntityPlayer player, EnumHand hand) {
        return func_77973_b().func_77659_a(world, player, hand);
    }

    public boolean func_190926_b() {
        return this == field_190927_a || field_151002_e == null || field_151002_e == Items.field_190931_a
            || field_77994_a <= 0 || field_77991_e < -32768 || field_77991_e > 65535;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : field_151002_e;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : field_77994_a;
    }

    public void func_190920_e(int count) {
        this.field_77994_a = count;
    }

    public void func_190917_f(int n) {
        func_190920_e(field_77994_a + n);
    }

    public void func_190918_g(int n) {
        func_190917_f(-n);
    }

    public int func_77960_j() {
        return field_77991_e;
    }

    public boolean func_77942_o() {
        return !func_190926_b() && field_77990_d != null;
    }

    @Nullable
    public NBTTagCompound func_77978_p() {
        return field_77990_d;
    }

    public void func_77982_d(@Nullable NBTTagCompound tag) {
        this.field_77990_d = tag;
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(field_151002_e, field_77994_a, field_77991_e);
        if (field_77990_d != null) {
            copy.field_77990_d = field_77990_d.func_74737_b();
        }
        return copy;
    }

    public NBTTagList func_77986_q() {
        return field_77990_d != null ? field_77990_d.func_150295_c("ench", 10) : new NBTTagList();
    }

    /** addEnchantment: appends {id, lvl} to the ench list. */
    public void func_77966_a(Enchantment enchantment, int level) {
        if (field_77990_d == null) {
            field_77990_d = new NBTTagCompound();
        }
        if (!field_77990_d.func_150297_b("ench", 9)) {
            field_77990_d.func_74782_a("ench", new NBTTagList());
        }
        NBTTagCompound entry = new NBTTagCompound();
        entry.func_74777_a("id", (short) Enchantment.func_185258_b(enchantment));
        entry.func_74777_a("lvl", (short) (byte) level);
        field_77990_d.func_150295_c("ench", 10).func_74742_a(entry);
    }

    public float func_150997_a(IBlockState state) {
        return func_77973_b().func_150893_a(this, state);
    }

    public boolean func_150998_b(IBlockState state) {
        return func_77973_b().canHarvestBlock(state, this);
    }

    public Multimap<String, AttributeModifier> func_111283_C(EntityEquipmentSlot slot) {
        // A stack's own AttributeModifiers list in its tag is ignored here; the Forge game reads
        // that list when present and only falls back to the item otherwise.
        return func_77973_b().func_111205_h(slot);
    }

    @Override
    public String toString() {
        // The game prints the raw count and the item's unlocalized name, with no tag.
        return func_190916_E() + "x" + func_77973_b() + "@" + field_77991_e
            + (field_77990_d == null ? "" : field_77990_d.toString());
    }
}
