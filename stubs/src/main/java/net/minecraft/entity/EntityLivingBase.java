// Stand-in for Minecraft 1.12.2's EntityLivingBase (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.AttributeMap;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class EntityLivingBase extends Entity {
    private AbstractAttributeMap attributeMap;
    private final Map<Potion, PotionEffect> activePotionsMap = new LinkedHashMap<Potion, PotionEffect>();
    private float health;
    private float absorptionAmount;
    public int field_70737_aN;
    public int field_70738_aO;
    public int field_70725_aQ;
    public int field_70771_an = 20;
    protected float field_110153_bc;
    public float field_70759_as;
    public float field_70758_at;
    public float field_70761_aq;
    public float field_70760_ar;
    public float field_70702_br;
    public float field_70701_bs;
    public float field_191988_bg;
    protected boolean field_70703_bu;
    private int jumpTicks;
    public float field_70747_aH = 0.02F;
    private float landMovementFactor;
    protected EntityPlayer field_70717_bb;
    protected int field_70718_bc;
    protected boolean field_70729_aU;
    protected int field_70708_bq;
    private EntityLivingBase revengeTarget;
    private int revengeTimer;
    private EntityLivingBase lastAttackedEntity;
    private int lastAttackedEntityTime;
    private DamageSource lastDamageSource;
    private long lastDamageStamp;
    public boolean field_82175_bq;
    public EnumHand field_184622_au;
    /** Forge: while true, drops go to capturedDrops instead of the world. */
    public boolean captureDrops;
    public ArrayList<EntityItem> capturedDrops = new ArrayList<EntityItem>();

    public EntityLivingBase(World worldIn) {
        super(worldIn);
        this.func_110147_ax();
        this.func_70606_j(this.func_110138_aP());
        this.field_70138_W = 0.6F;
        this.field_70177_z = (float) (this.field_70146_Z.nextDouble() * (Math.PI * 2D));
        this.field_70759_as = this.field_70177_z;
    }

    /**
     * Empty in this stub, where health is a plain field; the game registers synced data here,
     * including health, so clients can see it.
     */
    protected void func_70088_a() { }

    // ---- attributes and health ----
    protected void func_110147_ax() {
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111267_a);
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111266_c);
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111263_d);
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_188791_g);
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_189429_h);
    }

    public AbstractAttributeMap func_110140_aT() {
        if (this.attributeMap == null) this.attributeMap = new AttributeMap();
        return this.attributeMap;
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) { return this.func_110140_aT().func_111151_a(attribute); }

    public final float func_110143_aJ() { return this.health; }

    public void func_70606_j(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.func_110138_aP()));
    }

    public final float func_110138_aP() {
        return (float) this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    /**
     * The game first posts Forge's LivingHealEvent, which may change or cancel the amount; this
     * stub heals directly.
     */
    public void func_70691_i(float amount) {
        float h = this.func_110143_aJ();
        if (h > 0.0F) this.func_70606_j(h + amount);
    }

    public float func_110139_bj() { return this.absorptionAmount; }

    public void func_110149_m(float amount) { this.absorptionAmount = Math.max(0.0F, amount); }

    public int func_70658_aO() {
        return (int) Math.floor(this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e());
    }

    public boolean func_70089_S() { return !this.field_70128_L && this.func_110143_aJ() > 0.0F; }

    protected boolean func_70610_aX() { return this.func_110143_aJ() <= 0.0F; }

    public Random func_70681_au() { return this.field_70146_Z; }

    // ---- potions ----
    public Collection<PotionEffect> func_70651_bq() { return this.activePotionsMap.values(); }

    public boolean func_70644_a(Potion potion) { return this.activePotionsMap.containsKey(potion); }

    public PotionEffect func_70660_b(Potion potion) { return this.activePotionsMap.get(potion); }

    /**
     * Always true in this stub; the game refuses regeneration and poison for undead creatures.
     */
    public boolean func_70687_e(PotionEffect effect) { return true; }

    public void func_70690_d(PotionEffect effect) {
        if (!this.func_70687_e(effect)) return;
        PotionEffect existing = this.activePotionsMap.get(effect.func_188419_a());
        if (existing == null) {
            this.activePotionsMap.put(effect.func_188419_a(), effect);
            this.func_70670_a(effect);
        } else {
            existing.func_76452_a(effect);
            this.func_70695_b(existing, true);
        }
    }

    public PotionEffect func_184596_c(Potion potion) { return this.activePotionsMap.remove(potion); }

    public void func_184589_d(Potion potion) {
        PotionEffect effect = this.func_184596_c(potion);
        if (effect != null) this.func_70688_c(effect);
    }

    protected void func_70670_a(PotionEffect effect) {
        if (!this.field_70170_p.field_72995_K) {
            effect.func_188419_a().func_111185_a(this, this.func_110140_aT(), effect.func_76458_c());
        }
    }

    protected void func_70695_b(PotionEffect effect, boolean reapply) {
        if (reapply && !this.field_70170_p.field_72995_K) {
            Potion potion = effect.func_188419_a();
            potion.func_111187_a(this, this.func_110140_aT(), effect.func_76458_c());
            potion.func_111185_a(this, this.func_110140_aT(), effect.func_76458_c());
        }
    }

    protected void func_70688_c(PotionEffect effect) {
        if (!this.field_70170_p.field_72995_K) {
            effect.func_188419_a().func_111187_a(this, this.func_110140_aT(), effect.func_76458_c());
        }
    }

    protected void func_70679_bo() {
        Iterator<Potion> it = this.activePotionsMap.keySet().iterator();
        List<PotionEffect> finished = new ArrayList<PotionEffect>();
        while (it.hasNext()) {
            PotionEffect effect = this.activePotionsMap.get(it.next());
            if (!effect.func_76455_a(this)) {
                it.remove();
                finished.add(effect);
            }
        }
        for (PotionEffect effect : finished) this.func_70688_c(effect);
    }

    // ---- equipment ----
    public abstract ItemStack func_184582_a(EntityEquipmentSlot slot);

    public abstract void func_184201_a(EntityEquipmentSlot slot, ItemStack stack);

    public ItemStack func_184614_ca() { return this.func_184582_a(EntityEquipmentSlot.MAINHAND); }

    public ItemStack func_184592_cb() { return this.func_184582_a(EntityEquipmentSlot.OFFHAND); }

    public ItemStack func_184586_b(EnumHand hand) {
        return hand == EnumHand.MAIN_HAND ? this.func_184614_ca() : this.func_184592_cb();
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) {
        this.func_184201_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND, stack);
    }

    public void func_184609_a(EnumHand hand) {
        this.field_82175_bq = true;
        this.field_184622_au = hand;
    }

    public EntityItem func_70099_a(ItemStack stack, float offsetY) {
        if (stack.func_190926_b()) return null;
        // The game gives the dropped item a default pickup delay; this stub sets none.
        EntityItem item = new EntityItem(this.field_70170_p, this.field_70165_t, this.field_70163_u + offsetY, this.field_70161_v, stack);
        if (this.captureDrops) {
            this.capturedDrops.add(item);
        } else {
            this.field_70170_p.func_72838_d(item);
        }
        return item;
    }

    // ---- combat ----
    public EntityLivingBase func_70643_av() { return this.revengeTarget; }

    public int func_142015_aE() { return this.revengeTimer; }

    /**
     * The game's method also posts Forge's LivingSetAttackTargetEvent; this stub only records the
     * target and the tick.
     */
    public void func_70604_c(EntityLivingBase target) {
        this.revengeTarget = target;
        this.revengeTimer = this.field_70173_aa;
    }

    public void func_130011_c(Entity entity) {
        this.lastAttackedEntity = entity instanceof EntityLivingBase ? (EntityLivingBase) entity : null;
        this.lastAttackedEntityTime = this.field_70173_aa;
    }

    public boolean func_70652_k(Entity target) {
        this.func_130011_c(target);
        return false;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        // as Forge does: players post their LivingAttackEvent in EntityPlayer.func_70097_a
        if (!(this instanceof EntityPlayer) && MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (this.func_180431_b(source)) return false;
        if (this.field_70170_p.field_72995_K) return false;
        this.field_70708_bq = 0;
        if (this.func_110143_aJ() <= 0.0F) return false;
        if (source.func_76347_k() && this.func_70644_a(MobEffects.field_76426_n)) return false;
        // Unlike the game, this stub does no shield blocking, and it applies no helmet damage or
        // reduction for falling anvils or blocks before the hit is applied.
        boolean fresh = true;
        if (this.field_70172_ad > this.field_70771_an / 2.0F) {
            if (amount <= this.field_110153_bc) return false;
            this.func_70665_d(source, amount - this.field_110153_bc);
            this.field_110153_bc = amount;
            fresh = false;
        } else {
            this.field_110153_bc = amount;
            this.field_70172_ad = this.field_70771_an;
            this.func_70665_d(source, amount);
            this.field_70738_aO = 10;
            this.field_70737_aN = this.field_70738_aO;
        }
        Entity attacker = source.func_76346_g();
        if (attacker != null) {
            if (attacker instanceof EntityLivingBase) this.func_70604_c((EntityLivingBase) attacker);
            if (attacker instanceof EntityPlayer) {
                this.field_70718_bc = 100;
                this.field_70717_bb = (EntityPlayer) attacker;
            }
        }
        if (fresh) {
            this.func_70018_K();
            if (attacker != null) {
                double dx = attacker.field_70165_t - this.field_70165_t;
                double dz = attacker.field_70161_v - this.field_70161_v;
                while (dx * dx + dz * dz < 1.0E-4D) {
                    dx = (this.field_70146_Z.nextDouble() - this.field_70146_Z.nextDouble()) * 0.01D;
                    dz = (this.field_70146_Z.nextDouble() - this.field_70146_Z.nextDouble()) * 0.01D;
                }
                this.func_70653_a(attacker, 0.4F, dx, dz);
            }
        }
        // The game checks for a held totem of undying before dying; this stub goes straight to
        // death.
        if (this.func_110143_aJ() <= 0.0F) this.func_70645_a(source);
        this.lastDamageSource = source;
        this.lastDamageStamp = this.field_70170_p.func_82737_E();
        return true;
    }

    protected void func_70665_d(DamageSource source, float amount) {
        if (this.func_180431_b(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0.0F) return;
        // Armor items lose no durability here, and after the resistance step this stub skips the
        // protection enchantments that the game also applies.
        amount = this.func_70655_b(source, amount);
        amount = this.func_70672_c(source, amount);
        float before = amount;
        amount = Math.max(amount - this.func_110139_bj(), 0.0F);
        this.func_110149_m(this.func_110139_bj() - (before - amount));
        if (amount != 0.0F) this.func_70606_j(this.func_110143_aJ() - amount);
    }

    protected float func_70655_b(DamageSource source, float damage) {
        if (source.func_76363_c()) return damage;
        float armor = this.func_70658_aO();
        float toughness = (float) this.func_110148_a(SharedMonsterAttributes.field_189429_h).func_111126_e();
        float f = 2.0F + toughness / 4.0F;
        float f1 = Math.max(armor * 0.2F, Math.min(armor - damage / f, 20.0F));
        return damage * (1.0F - f1 / 25.0F);
    }

    protected float func_70672_c(DamageSource source, float damage) {
        if (this.func_70644_a(MobEffects.field_76429_m) && source != DamageSource.field_76380_i) {
            int i = (this.func_70660_b(MobEffects.field_76429_m).func_76458_c() + 1) * 5;
            damage = damage * (25 - i) / 25.0F;
        }
        return Math.max(damage, 0.0F);
    }

    public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) {
        if (this.field_70146_Z.nextDouble() >= this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e()) {
            this.field_70160_al = true;
            double f = Math.sqrt(xRatio * xRatio + zRatio * zRatio);
            this.field_70159_w /= 2.0D;
            this.field_70179_y /= 2.0D;
            this.field_70159_w -= xRatio / f * strength;
            this.field_70179_y -= zRatio / f * strength;
            if (this.field_70122_E) {
                this.field_70181_x /= 2.0D;
                this.field_70181_x += strength;
                if (this.field_70181_x > 0.4D) this.field_70181_x = 0.4D;
            }
        }
    }

    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        if (this.field_70729_aU) return;
        this.field_70729_aU = true;
        if (!this.field_70170_p.field_72995_K) {
            // Unlike the game, looting is always 0 here and the doMobLoot game rule is not
            // checked; killer score and kill callbacks are also left out.
            boolean recentlyHit = this.field_70718_bc > 0;
            this.captureDrops = true;
            this.capturedDrops.clear();
            this.func_184610_a(recentlyHit, 0, cause);
            this.captureDrops = false;
            LivingDropsEvent drops = new LivingDropsEvent(this, cause, this.capturedDrops, 0, recentlyHit);
            if (!MinecraftForge.EVENT_BUS.post(drops)) {
                for (EntityItem item : this.capturedDrops) this.field_70170_p.func_72838_d(item);
            }
        }
    }

    protected void func_184610_a(boolean wasRecentlyHit, int lootingModifier, DamageSource source) {
        this.func_70628_a(wasRecentlyHit, lootingModifier);
        this.func_82160_a(wasRecentlyHit, lootingModifier);
    }

    protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) { }

    protected void func_82160_a(boolean wasRecentlyHit, int lootingModifier) { }

    protected void func_70609_aI() {
        ++this.field_70725_aQ;
        // The game drops experience orbs at this moment; this stub only removes the entity.
        if (this.field_70725_aQ == 20) this.func_70106_y();
    }

    public void func_180430_e(float distance, float damageMultiplier) {
        // The game first posts Forge's LivingFallEvent, which can cancel the fall or change the
        // distance and multiplier; this stub does not.
        super.func_180430_e(distance, damageMultiplier);
        PotionEffect jump = this.func_70660_b(MobEffects.field_76430_j);
        float f = jump == null ? 0.0F : jump.func_76458_c() + 1;
        int i = (int) Math.ceil((distance - 3.0F - f) * damageMultiplier);
        if (i > 0) this.func_70097_a(DamageSource.field_76379_h, i);
    }

    // ---- ticking ----
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        // In the game the living update runs every tick on both sides; here it runs only on the
        // server world.
        if (!this.field_70170_p.field_72995_K) this.func_70636_d();
        this.updateBodyRotation();
        if (this.field_82175_bq) this.field_82175_bq = false;
        // the world ticks riders like any entity; as the game's updateRidden does, a rider sits on its vehicle
        if (this.func_184218_aH()) {
            this.func_70016_h(0.0D, 0.0D, 0.0D);
            this.field_70143_R = 0.0F;
            this.func_184187_bx().func_184232_k(this);
        }
        for (Entity passenger : this.func_184188_bt()) this.func_184232_k(passenger);
    }

    public void func_70030_z() {
        super.func_70030_z();
        // Only suffocation is handled here; air supply and drowning damage, which the game handles
        // in this method, are absent.
        if (this.func_70089_S() && this.isInsideSolidBlock()) this.func_70097_a(DamageSource.field_76368_d, 1.0F);
        if (this.field_70737_aN > 0) --this.field_70737_aN;
        if (this.field_70172_ad > 0) --this.field_70172_ad;
        if (this.func_110143_aJ() <= 0.0F) this.func_70609_aI();
        if (this.field_70718_bc > 0) {
            --this.field_70718_bc;
        } else {
            this.field_70717_bb = null;
        }
        if (this.lastAttackedEntity != null && !this.lastAttackedEntity.func_70089_S()) this.lastAttackedEntity = null;
        if (this.revengeTarget != null) {
            if (!this.revengeTarget.func_70089_S() || this.field_70173_aa - this.revengeTimer > 100) this.func_70604_c(null);
        }
        this.func_70679_bo();
        this.field_70758_at = this.field_70759_as;
        this.field_70760_ar = this.field_70761_aq;
    }

    private boolean isInsideSolidBlock() {
        if (this.field_70145_X) return false;
        BlockPos eyes = new BlockPos(this.field_70165_t, this.field_70163_u + this.func_70047_e(), this.field_70161_v);
        return this.field_70170_p.func_180495_p(eyes).func_185904_a().func_76230_c()
                && this.field_70170_p.func_180495_p(eyes).func_185904_a() != net.minecraft.block.material.Material.field_151586_h;
    }

    /** Body yaw follows the head/move direction the way the game's body helper keeps them within 75 degrees. */
    protected void updateBodyRotation() { // host
        double dx = this.field_70165_t - this.field_70169_q;
        double dz = this.field_70161_v - this.field_70166_s;
        if (dx * dx + dz * dz > 2.5E-7D) {
            this.field_70761_aq = this.field_70177_z;
        }
        float diff = wrapDegrees(this.field_70759_as - this.field_70761_aq);
        if (diff < -75.0F) this.field_70761_aq = this.field_70759_as + 75.0F;
        if (diff > 75.0F) this.field_70761_aq = this.field_70759_as - 75.0F;
    }

    public static float wrapDegrees(float value) { // host
        value = value % 360.0F;
        if (value >= 180.0F) value -= 360.0F;
        if (value < -180.0F) value += 360.0F;
        return value;
    }

    public void func_70636_d() {
        if (this.jumpTicks > 0) --this.jumpTicks;
        if (Math.abs(this.field_70159_w) < 0.003D) this.field_70159_w = 0.0D;
        if (Math.abs(this.field_70181_x) < 0.003D) this.field_70181_x = 0.0D;
        if (Math.abs(this.field_70179_y) < 0.003D) this.field_70179_y = 0.0D;
        if (this.func_70610_aX()) {
            this.field_70703_bu = false;
            this.field_70702_br = 0.0F;
            this.field_191988_bg = 0.0F;
        } else {
            this.func_70626_be();
        }
        if (this.field_70703_bu) {
            if (this.func_70090_H() || this.func_180799_ab()) {
                this.field_70181_x += 0.04D;
            } else if (this.field_70122_E && this.jumpTicks == 0) {
                this.func_70664_aZ();
                this.jumpTicks = 10;
            }
        } else {
            this.jumpTicks = 0;
        }
        this.field_70702_br *= 0.98F;
        this.field_191988_bg *= 0.98F;
        if (!this.func_184218_aH()) this.func_191986_a(this.field_70702_br, this.field_70701_bs, this.field_191988_bg);
        this.func_85033_bc();
    }

    protected void func_70626_be() { }

    protected void func_85033_bc() {
        // The game also applies cramming damage when more entities overlap than the
        // maxEntityCramming rule allows; this stub only pushes.
        List<Entity> list = this.field_70170_p.func_72872_a(Entity.class, this.func_174813_aQ());
        for (Entity e : list) {
            if (e != this && e.func_70104_M()) this.func_70108_f(e);
        }
    }

    public boolean func_70104_M() { return this.func_70089_S() && !this.func_70617_f_(); }

    public boolean func_70067_L() { return !this.field_70128_L; }

    public void func_191986_a(float strand, float vertical, float forward) {
        if (this.func_70090_H()) {
            double y0 = this.field_70163_u;
            this.func_191958_b(strand, vertical, forward, 0.02F);
            this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
            this.field_70159_w *= 0.8D;
            this.field_70181_x *= 0.8D;
            this.field_70179_y *= 0.8D;
            if (!this.func_189652_ae()) this.field_70181_x -= 0.02D;
            if (this.field_70123_F && this.offsetFree(this.field_70159_w, this.field_70181_x + 0.6D - this.field_70163_u + y0, this.field_70179_y)) {
                this.field_70181_x = 0.30000001192092896D;
            }
        } else if (this.func_180799_ab()) {
            this.func_191958_b(strand, vertical, forward, 0.02F);
            this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
            this.field_70159_w *= 0.5D;
            this.field_70181_x *= 0.5D;
            this.field_70179_y *= 0.5D;
            if (!this.func_189652_ae()) this.field_70181_x -= 0.02D;
        } else {
            // Ground friction is fixed at 0.6 here, while the game reads the slipperiness of the
            // block below, so ice and slime blocks behave like any other block in this stub.
            float friction = this.field_70122_E ? 0.6F * 0.91F : 0.91F;
            float f7 = 0.16277136F / (friction * friction * friction);
            float f8 = this.field_70122_E ? this.func_70689_ay() * f7 : this.field_70747_aH;
            this.func_191958_b(strand, vertical, forward, f8);
            if (this.func_70617_f_()) {
                this.field_70159_w = Math.max(-0.15D, Math.min(0.15D, this.field_70159_w));
                this.field_70179_y = Math.max(-0.15D, Math.min(0.15D, this.field_70179_y));
                this.field_70143_R = 0.0F;
                if (this.field_70181_x < -0.15D) this.field_70181_x = -0.15D;
            }
            this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
            if (this.field_70123_F && this.func_70617_f_()) this.field_70181_x = 0.2D;
            // The game replaces gravity with an upward pull while levitation is active; this stub
            // always applies gravity.
            if (!this.func_189652_ae()) this.field_70181_x -= 0.08D;
            this.field_70181_x *= 0.9800000190734863D;
            this.field_70159_w *= friction;
            this.field_70179_y *= friction;
        }
    }

    private boolean offsetFree(double x, double y, double z) {
        AxisAlignedBB bb = offset(this.func_174813_aQ(), x, y, z);
        return this.field_70170_p.func_184144_a(this, bb).isEmpty() && !this.isMaterialInBB(bb, net.minecraft.block.material.Material.field_151586_h);
    }

    public void func_191958_b(float strafe, float up, float forward, float friction) {
        float f = strafe * strafe + up * up + forward * forward;
        if (f >= 1.0E-4F) {
            f = (float) Math.sqrt(f);
            if (f < 1.0F) f = 1.0F;
            f = friction / f;
            strafe *= f;
            up *= f;
            forward *= f;
            float sin = (float) Math.sin(this.field_70177_z * 0.017453292F);
            float cos = (float) Math.cos(this.field_70177_z * 0.017453292F);
            this.field_70159_w += strafe * cos - forward * sin;
            this.field_70181_x += up;
            this.field_70179_y += forward * cos + strafe * sin;
        }
    }

    public float func_70689_ay() { return this.landMovementFactor; }

    public void func_70659_e(float speed) { this.landMovementFactor = speed; }

    public void func_70637_d(boolean jumping) { this.field_70703_bu = jumping; }

    protected float func_175134_bD() { return 0.42F; }

    protected void func_70664_aZ() {
        this.field_70181_x = this.func_175134_bD();
        if (this.func_70644_a(MobEffects.field_76430_j)) {
            this.field_70181_x += (this.func_70660_b(MobEffects.field_76430_j).func_76458_c() + 1) * 0.1F;
        }
        // The game also adds a forward boost while sprinting and posts Forge's LivingJumpEvent;
        // this stub does neither.
        this.field_70160_al = true;
    }

    public boolean func_70617_f_() {
        BlockPos pos = new BlockPos(floor(this.field_70165_t), floor(this.func_174813_aQ().field_72338_b), floor(this.field_70161_v));
        return isLadder(this.field_70170_p.func_180495_p(pos));
    }

    /**
     * Always false in this stub; the game reads this from the entity's synced flags.
     */
    public boolean func_184613_cA() { return false; }

    public boolean func_70685_l(Entity other) {
        return this.field_70170_p.func_147447_a(new Vec3d(this.field_70165_t, this.field_70163_u + this.func_70047_e(), this.field_70161_v),
                new Vec3d(other.field_70165_t, other.field_70163_u + other.func_70047_e(), other.field_70161_v), false, true, false) == null;
    }

    /** Moves to x,y,z (dropping onto the first block below), keeps it only if the spot is free of blocks and liquid. */
    public boolean func_184595_k(double x, double y, double z) {
        double oldX = this.field_70165_t, oldY = this.field_70163_u, oldZ = this.field_70161_v;
        BlockPos pos = new BlockPos(x, y, z);
        boolean landed = false;
        if (this.field_70170_p.func_175667_e(pos)) {
            while (!landed && pos.func_177956_o() > 0) {
                BlockPos below = pos.func_177977_b();
                if (this.field_70170_p.func_180495_p(below).func_185904_a().func_76230_c()) {
                    landed = true;
                } else {
                    --y;
                    pos = below;
                }
            }
            if (landed) {
                this.func_70634_a(x, y, z);
                AxisAlignedBB bb = this.func_174813_aQ();
                if (this.field_70170_p.func_184144_a(this, bb).isEmpty()
                        && !this.isMaterialInBB(bb, net.minecraft.block.material.Material.field_151586_h)
                        && !this.isMaterialInBB(bb, net.minecraft.block.material.Material.field_151587_i)) {
                    // The game also clears a creature's current path after a successful teleport;
                    // this stub leaves the path in place.
                    this.field_70143_R = 0.0F;
                    return true;
                }
            }
        }
        this.func_70634_a(oldX, oldY, oldZ);
        return false;
    }

    public void func_70634_a(double x, double y, double z) {
        this.func_70012_b(x, y, z, this.field_70177_z, this.field_70125_A);
    }

    public float func_70047_e() { return this.field_70131_O * 0.85F; }

    // ---- NBT ----
    public void func_70014_b(NBTTagCompound compound) {
        compound.func_74776_a("Health", this.func_110143_aJ());
        compound.func_74777_a("HurtTime", (short) this.field_70737_aN);
        compound.func_74777_a("DeathTime", (short) this.field_70725_aQ);
        compound.func_74776_a("AbsorptionAmount", this.func_110139_bj());
        NBTTagList attributes = new NBTTagList();
        for (IAttributeInstance instance : this.func_110140_aT().func_111146_a()) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("Name", instance.func_111123_a().func_111108_a());
            tag.func_74780_a("Base", instance.func_111125_b());
            NBTTagList modifiers = new NBTTagList();
            // Every modifier is written here; the game skips modifiers that are marked as not
            // saved.
            for (AttributeModifier m : instance.func_111122_c()) {
                NBTTagCompound mt = new NBTTagCompound();
                mt.func_74778_a("Name", m.func_111166_b());
                mt.func_74780_a("Amount", m.func_111164_d());
                mt.func_74768_a("Operation", m.func_111169_c());
                mt.func_74772_a("UUIDMost", m.func_111167_a().getMostSignificantBits());
                mt.func_74772_a("UUIDLeast", m.func_111167_a().getLeastSignificantBits());
                modifiers.func_74742_a(mt);
            }
            if (modifiers.func_74745_c() > 0) tag.func_74782_a("Modifiers", modifiers);
            attributes.func_74742_a(tag);
        }
        compound.func_74782_a("Attributes", attributes);
        if (!this.activePotionsMap.isEmpty()) {
            NBTTagList effects = new NBTTagList();
            for (PotionEffect effect : this.activePotionsMap.values()) {
                effects.func_74742_a(effect.func_82719_a(new NBTTagCompound()));
            }
            compound.func_74782_a("ActiveEffects", effects);
        }
    }

    public void func_70037_a(NBTTagCompound compound) {
        this.func_110149_m(compound.func_74760_g("AbsorptionAmount"));
        NBTTagList attributes = compound.func_150295_c("Attributes", 10);
        for (int i = 0; i < attributes.func_74745_c(); ++i) {
            NBTTagCompound tag = attributes.func_150305_b(i);
            IAttributeInstance instance = this.func_110140_aT().func_111152_a(tag.func_74779_i("Name"));
            if (instance == null) continue;
            instance.func_111128_a(tag.func_74769_h("Base"));
            NBTTagList modifiers = tag.func_150295_c("Modifiers", 10);
            for (int j = 0; j < modifiers.func_74745_c(); ++j) {
                NBTTagCompound mt = modifiers.func_150305_b(j);
                UUID id = new UUID(mt.func_74763_f("UUIDMost"), mt.func_74763_f("UUIDLeast"));
                instance.func_188479_b(id);
                instance.func_111121_a(new AttributeModifier(id, mt.func_74779_i("Name"), mt.func_74769_h("Amount"), mt.func_74762_e("Operation")));
            }
        }
        if (compound.func_150297_b("ActiveEffects", 9)) {
            NBTTagList effects = compound.func_150295_c("ActiveEffects", 10);
            for (int i = 0; i < effects.func_74745_c(); ++i) {
                PotionEffect effect = PotionEffect.func_82722_b(effects.func_150305_b(i));
                if (effect != null) this.activePotionsMap.put(effect.func_188419_a(), effect);
            }
        }
        if (compound.func_150297_b("Health", 99)) this.func_70606_j(compound.func_74760_g("Health"));
        this.field_70737_aN = compound.func_74765_d("HurtTime");
        this.field_70725_aQ = compound.func_74765_d("DeathTime");
    }
}
