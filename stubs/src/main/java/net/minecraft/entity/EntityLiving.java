// Stand-in for Minecraft 1.12.2's EntityLiving (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityJumpHelper;
import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.ai.EntitySenses;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    protected int field_70728_aV;
    protected EntityLookHelper field_70749_g;
    protected EntityMoveHelper field_70765_h;
    protected EntityJumpHelper field_70767_i;
    public PathNavigate field_70699_by;
    public final EntityAITasks field_70714_bg;
    public final EntityAITasks field_70715_bh;
    private EntityLivingBase attackTarget;
    private final EntitySenses senses;
    public final NonNullList<ItemStack> field_184656_bv = NonNullList.func_191197_a(2, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184657_bw = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    protected float[] field_82174_bp = new float[2];
    protected float[] field_184655_bs = new float[4];
    private boolean persistenceRequired;
    public final Map<PathNodeType, Float> field_184658_bz = new EnumMap<PathNodeType, Float>(PathNodeType.class);
    private boolean aiDisabled;

    public EntityLiving(World worldIn) {
        super(worldIn);
        this.field_70714_bg = new EntityAITasks();
        this.field_70715_bh = new EntityAITasks();
        this.field_70749_g = new EntityLookHelper(this);
        this.field_70765_h = new EntityMoveHelper(this);
        this.field_70767_i = new EntityJumpHelper(this);
        this.field_70699_by = this.func_175447_b(worldIn);
        this.senses = new EntitySenses(this);
        for (int i = 0; i < this.field_184655_bs.length; ++i) this.field_184655_bs[i] = 0.085F;
        for (int i = 0; i < this.field_82174_bp.length; ++i) this.field_82174_bp[i] = 0.085F;
        if (worldIn != null && !worldIn.field_72995_K) this.func_184651_r();
    }

    protected void func_184651_r() { }

    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
    }

    protected PathNavigate func_175447_b(World worldIn) { return new PathNavigateGround(this, worldIn); }

    // ---- path priorities ----
    public float func_184643_a(PathNodeType nodeType) {
        Float f = this.field_184658_bz.get(nodeType);
        return f == null ? nodeType.func_186289_a() : f;
    }

    public void func_184644_a(PathNodeType nodeType, float priority) { this.field_184658_bz.put(nodeType, priority); }

    // ---- helpers ----
    public EntityLookHelper func_70671_ap() { return this.field_70749_g; }

    public EntityMoveHelper func_70605_aq() { return this.field_70765_h; }

    public EntityJumpHelper func_70683_ar() { return this.field_70767_i; }

    public PathNavigate func_70661_as() { return this.field_70699_by; }

    public PathNavigate getNavigator() { return this.func_70661_as(); }

    public EntitySenses func_70635_at() { return this.senses; }

    public int func_70646_bf() { return 40; }

    public int func_184649_cE() { return 10; }

    // ---- target ----
    public EntityLivingBase func_70638_az() { return this.attackTarget; }

    public EntityLivingBase getAttackTarget() { return this.func_70638_az(); }

    /**
     * This stub only stores the target; the game's method also posts Forge's
     * LivingSetAttackTargetEvent, which is never fired here.
     */
    public void func_70624_b(EntityLivingBase target) { this.attackTarget = target; }

    public boolean func_70652_k(Entity target) {
        float damage = (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit) this.func_130011_c(target);
        return hit;
    }

    // ---- movement ----
    public void func_70659_e(float speed) {
        super.func_70659_e(speed);
        this.func_191989_p(speed);
    }

    public void func_191989_p(float amount) { this.field_191988_bg = amount; }

    public void func_70657_f(float amount) { this.field_70701_bs = amount; }

    protected final void func_70626_be() {
        // The game also checks despawning at this point in the tick; this stub never despawns a
        // mob.
        ++this.field_70708_bq;
        if (this.aiDisabled) return;
        this.senses.func_75523_a();
        this.field_70715_bh.func_75774_a();
        this.field_70714_bg.func_75774_a();
        this.field_70699_by.func_75501_e();
        this.func_70619_bc();
        if (this.func_184218_aH() && this.func_184187_bx() instanceof EntityLiving) {
            EntityLiving vehicle = (EntityLiving) this.func_184187_bx();
            vehicle.func_70661_as().func_75484_a(this.func_70661_as().func_75505_d(), 1.5D);
            vehicle.func_70605_aq().func_188487_a(this.func_70605_aq());
        }
        this.field_70765_h.func_75641_c();
        this.field_70749_g.func_75649_a();
        this.field_70767_i.func_75661_b();
    }

    protected void func_70619_bc() { }

    public void func_70071_h_() {
        // Only the parent tick runs in this stub; on the server the game also updates the leash
        // state here.
        super.func_70071_h_();
    }

    // ---- equipment ----
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        if (slot.func_188453_a() == EntityEquipmentSlot.Type.HAND) return this.field_184656_bv.get(slot.func_188454_b());
        return this.field_184657_bw.get(slot.func_188454_b());
    }

    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        if (slot.func_188453_a() == EntityEquipmentSlot.Type.HAND) {
            this.field_184656_bv.set(slot.func_188454_b(), stack);
        } else {
            this.field_184657_bw.set(slot.func_188454_b(), stack);
        }
    }

    public Iterable<ItemStack> func_184193_aE() { return this.field_184657_bw; }

    protected void func_82160_a(boolean wasRecentlyHit, int lootingModifier) {
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack stack = this.func_184582_a(slot);
            float chance = slot.func_188453_a() == EntityEquipmentSlot.Type.HAND
                    ? this.field_82174_bp[slot.func_188454_b()] : this.field_184655_bs[slot.func_188454_b()];
            boolean always = chance > 1.0F;
            // Unlike the game, items with the curse of vanishing still drop here, and a damageable
            // item that drops by chance keeps full durability instead of getting random wear.
            if (!stack.func_190926_b() && (wasRecentlyHit || always)
                    && this.field_70146_Z.nextFloat() - lootingModifier * 0.01F < chance) {
                this.func_70099_a(stack, 0.0F);
            }
        }
    }

    /**
     * The drop step in this stub never reads this table, so a subclass's loot table yields
     * nothing, unlike the game, which rolls it on death.
     */
    protected ResourceLocation func_184647_J() { return null; }

    // ---- NBT ----
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Unlike the game, this stub neither writes nor reads drop chances, loot pickup,
        // handedness or leash data, so custom drop chances return to 0.085 after a reload.
        compound.func_74757_a("PersistenceRequired", this.persistenceRequired);
        compound.func_74782_a("HandItems", writeStacks(this.field_184656_bv));
        compound.func_74782_a("ArmorItems", writeStacks(this.field_184657_bw));
        if (this.aiDisabled) compound.func_74757_a("NoAI", true);
    }

    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        this.persistenceRequired = compound.func_74767_n("PersistenceRequired");
        readStacks(compound.func_150295_c("HandItems", 10), this.field_184656_bv);
        readStacks(compound.func_150295_c("ArmorItems", 10), this.field_184657_bw);
        this.aiDisabled = compound.func_74767_n("NoAI");
    }

    /** host: item stacks to an NBT list (empty stacks as empty compounds). */
    public static net.minecraft.nbt.NBTTagList writeStacks(NonNullList<ItemStack> stacks) {
        net.minecraft.nbt.NBTTagList list = new net.minecraft.nbt.NBTTagList();
        for (ItemStack stack : stacks) {
            NBTTagCompound tag = new NBTTagCompound();
            if (!stack.func_190926_b()) stack.func_77955_b(tag);
            list.func_74742_a(tag);
        }
        return list;
    }

    /** host: reads what writeStacks wrote. */
    public static void readStacks(net.minecraft.nbt.NBTTagList list, NonNullList<ItemStack> stacks) {
        for (int i = 0; i < stacks.size() && i < list.func_74745_c(); ++i) {
            NBTTagCompound tag = list.func_150305_b(i);
            stacks.set(i, !tag.func_74764_b("id") ? ItemStack.field_190927_a : new ItemStack(tag));
        }
    }

    /** host: the player nearest to this mob within the given range that is alive and not creative/spectator. */
    public EntityPlayer nearestAttackablePlayer(double range) {
        EntityPlayer best = null;
        double bestDist = range * range;
        for (EntityPlayer p : this.field_70170_p.field_73010_i) {
            if (!p.func_70089_S() || p.func_184812_l_() || p.func_175149_v()) continue;
            double d = this.func_70068_e(p);
            if (d <= bestDist) {
                bestDist = d;
                best = p;
            }
        }
        return best;
    }
}
