// Stand-in for Minecraft 1.12.2's EntityPlayer (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public abstract class EntityPlayer extends net.minecraft.entity.EntityLivingBase {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final String name;
    /** host: the 36 inventory slots; slot 0 (the selected hotbar slot) is the main hand. */
    public final NonNullList<ItemStack> mainInventory = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> armorInventory = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> offHandInventory = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    public int currentItem; // host
    protected BlockPos field_71077_c;
    protected boolean field_82248_d;
    private final Map<Integer, BlockPos> spawnChunkMap = new HashMap<Integer, BlockPos>();

    public EntityPlayer(World worldIn, String name) {
        super(worldIn);
        this.name = name;
        // as an offline game profile gives it: from the name, so a respawned player keeps it
        this.field_96093_i = java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        this.func_70105_a(0.6F, 1.8F);
    }

    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.10000000149011612D);
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_188790_f);
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_188792_h);
    }

    public String func_70005_c_() { return this.name; }

    public abstract boolean func_175149_v();

    public abstract boolean func_184812_l_();

    /**
     * Fixed here; the game lowers it while sneaking, sleeping or elytra flying.
     */
    public float func_70047_e() { return 1.62F; }

    public SoundCategory func_184176_by() { return SoundCategory.PLAYERS; }

    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (this.func_175149_v()) this.field_70145_X = true;
        super.func_70071_h_();
        this.field_70145_X = this.func_175149_v();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    protected void func_70609_aI() {
        ++this.field_70725_aQ;
        if (this.field_70725_aQ >= 20) this.field_70725_aQ = 20;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (this.func_180431_b(source)) return false;
        if ((this.func_184812_l_() || this.func_175149_v()) && source != DamageSource.field_76380_i) return false;
        // The game also scales difficulty-scaled damage (none on peaceful, half plus one on easy,
        // one and a half times on hard); here the amount passes unchanged.
        return super.func_70097_a(source, amount);
    }

    /** Hits the target with the held item: attack damage attribute plus the item's attack damage modifiers (knockback comes from the hit). */
    public void func_71059_n(Entity target) {
        if (!target.func_70075_an() || target.func_85031_j(this)) return;
        double damage = this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        ItemStack held = this.func_184614_ca();
        if (!held.func_190926_b()) {
            String name = SharedMonsterAttributes.field_111264_e.func_111108_a();
            for (AttributeModifier m : held.func_111283_C(EntityEquipmentSlot.MAINHAND).get(name)) {
                if (m.func_111169_c() == 0) damage += m.func_111164_d();
            }
        }
        // Unlike the game, no cooldown scaling, critical or sweep bonus or enchantment damage is
        // applied.
        if (damage <= 0.0D) return;
        if (target.func_70097_a(DamageSource.func_76365_a(this), (float) damage)) this.func_130011_c(target);
    }

    // ---- inventory ----
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        if (slot == EntityEquipmentSlot.MAINHAND) return this.mainInventory.get(this.currentItem);
        if (slot == EntityEquipmentSlot.OFFHAND) return this.offHandInventory.get(0);
        return this.armorInventory.get(slot.func_188454_b());
    }

    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        if (slot == EntityEquipmentSlot.MAINHAND) {
            this.mainInventory.set(this.currentItem, stack);
        } else if (slot == EntityEquipmentSlot.OFFHAND) {
            this.offHandInventory.set(0, stack);
        } else {
            this.armorInventory.set(slot.func_188454_b(), stack);
        }
    }

    public Iterable<ItemStack> func_184193_aE() { return this.armorInventory; }

    /** Puts the stack in the selected slot if empty, else the first empty slot; false if the inventory is full. */
    public boolean func_191521_c(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        // The game first merges into a matching partial stack and otherwise fills the lowest empty
        // slot; this stub never merges and tries the selected slot first.
        if (this.mainInventory.get(this.currentItem).func_190926_b()) {
            this.mainInventory.set(this.currentItem, stack);
            return true;
        }
        for (int i = 0; i < this.mainInventory.size(); ++i) {
            if (this.mainInventory.get(i).func_190926_b()) {
                this.mainInventory.set(i, stack);
                return true;
            }
        }
        return false;
    }

    // ---- beds / spawn points ----
    public BlockPos func_180470_cg() { return this.field_71077_c; }

    public BlockPos getBedLocation(int dimension) {
        return dimension == 0 ? this.field_71077_c : this.spawnChunkMap.get(dimension);
    }

    /** The bed position if it still stands on a solid block with two free blocks above, else null (unless forced). */
    public static BlockPos func_180467_a(World world, BlockPos bed, boolean forceSpawn) {
        if (bed == null) return null;
        // Unlike the game, no bed block is required and the spot is not moved beside one; forcing
        // returns the position even when blocked.
        boolean free = !world.func_180495_p(bed).func_185904_a().func_76220_a()
                && !world.func_180495_p(bed.func_177984_a()).func_185904_a().func_76220_a();
        if (free || forceSpawn) return bed;
        return null;
    }

    public static BlockPos getBedSpawnLocation(World world, BlockPos bed, boolean forceSpawn) {
        return func_180467_a(world, bed, forceSpawn);
    }

    // ---- NBT ----
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74782_a("Inventory", net.minecraft.entity.EntityLiving.writeStacks(this.mainInventory));
        // The game keeps armor and off-hand items in the Inventory list at slots 100 to 103 and
        // 150; this stub writes separate lists.
        compound.func_74782_a("ArmorItems", net.minecraft.entity.EntityLiving.writeStacks(this.armorInventory));
        compound.func_74782_a("OffHandItems", net.minecraft.entity.EntityLiving.writeStacks(this.offHandInventory));
        compound.func_74768_a("SelectedItemSlot", this.currentItem);
        if (this.field_71077_c != null) {
            compound.func_74768_a("SpawnX", this.field_71077_c.func_177958_n());
            compound.func_74768_a("SpawnY", this.field_71077_c.func_177956_o());
            compound.func_74768_a("SpawnZ", this.field_71077_c.func_177952_p());
            compound.func_74757_a("SpawnForced", this.field_82248_d);
        }
    }

    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        net.minecraft.entity.EntityLiving.readStacks(compound.func_150295_c("Inventory", 10), this.mainInventory);
        net.minecraft.entity.EntityLiving.readStacks(compound.func_150295_c("ArmorItems", 10), this.armorInventory);
        net.minecraft.entity.EntityLiving.readStacks(compound.func_150295_c("OffHandItems", 10), this.offHandInventory);
        this.currentItem = compound.func_74762_e("SelectedItemSlot");
        if (compound.func_150297_b("SpawnX", 99)) {
            this.field_71077_c = new BlockPos(compound.func_74762_e("SpawnX"), compound.func_74762_e("SpawnY"), compound.func_74762_e("SpawnZ"));
            this.field_82248_d = compound.func_74767_n("SpawnForced");
        }
    }
}
