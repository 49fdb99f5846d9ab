// Stand-in for Minecraft 1.12.2's Entity (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class Entity implements net.minecraft.command.ICommandSender {
    private static int nextEntityID;
    private int entityId;
    public World field_70170_p;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    private AxisAlignedBB boundingBox;
    public boolean field_70122_E;
    public boolean field_70123_F;
    public boolean field_70124_G;
    public boolean field_70133_I;
    protected boolean field_70134_J;
    public boolean field_70128_L;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    public float field_70143_R;
    public float field_70138_W;
    public boolean field_70145_X;
    protected Random field_70146_Z = new Random();
    public int field_70173_aa;
    private int fire;
    private int air = 300;
    protected boolean field_70171_ac;
    public int field_70172_ad;
    public boolean field_70178_ae;
    public int field_70176_ah;
    public int field_70164_aj;
    public int field_71093_bK;
    public boolean field_70160_al;
    protected UUID field_96093_i;
    private boolean isOutsideBorder;
    private boolean noGravity;
    private boolean silent;
    private boolean invulnerable;
    private String customName = "";
    private NBTTagCompound customEntityData;
    private final List<Entity> riddenByEntities = new ArrayList<Entity>();
    private Entity ridingEntity;

    public Entity(World worldIn) {
        this.entityId = nextEntityID++;
        this.field_70170_p = worldIn;
        if (worldIn != null) this.field_70146_Z = new Random(worldIn.field_73012_v.nextLong());
        this.field_96093_i = randomUUID(this.field_70146_Z);
        this.func_70107_b(0.0D, 0.0D, 0.0D);
        if (worldIn != null && worldIn.field_73011_w != null) {
            this.field_71093_bK = worldIn.field_73011_w.getDimension();
        }
        this.func_70088_a();
    }

    private static UUID randomUUID(Random rand) {
        long most = rand.nextLong() & -61441L | 16384L;
        long least = rand.nextLong() & 4611686018427387903L | Long.MIN_VALUE;
        return new UUID(most, least);
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(NBTTagCompound compound);

    protected abstract void func_70014_b(NBTTagCompound compound);

    // ---- identity ----
    public int func_145782_y() { return this.entityId; }

    /** setEntityId: the client copy takes the id the server gave the entity. */
    public void func_145769_d(int id) { this.entityId = id; }

    public UUID func_110124_au() { return this.field_96093_i; }

    public NBTTagCompound getEntityData() {
        if (this.customEntityData == null) this.customEntityData = new NBTTagCompound();
        return this.customEntityData;
    }

    public World func_130014_f_() { return this.field_70170_p; }

    public MinecraftServer func_184102_h() { return this.field_70170_p.func_73046_m(); }

    public String func_70005_c_() {
        if (this.func_145818_k_()) return this.customName;
        return EntityList.displayName(this);
    }

    public boolean func_145818_k_() { return !this.customName.isEmpty(); }

    public void func_96094_a(String name) { this.customName = name == null ? "" : name; }

    public boolean func_70003_b(int permLevel, String commandName) { return true; }

    public void func_145747_a(ITextComponent component) { }

    public void sendMessage(ITextComponent component) { this.func_145747_a(component); }

    public String getName() { return this.func_70005_c_(); }

    // ---- size and position ----
    public void func_70105_a(float width, float height) {
        if (width != this.field_70130_N || height != this.field_70131_O) {
            this.field_70130_N = width;
            this.field_70131_O = height;
            AxisAlignedBB bb = this.boundingBox;
            this.boundingBox = new AxisAlignedBB(bb.field_72340_a, bb.field_72338_b, bb.field_72339_c,
                    bb.field_72340_a + width, bb.field_72338_b + height, bb.field_72339_c + width);
        }
    }

    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
        double half = this.field_70130_N / 2.0F;
        this.boundingBox = new AxisAlignedBB(x - half, y, z - half, x + half, y + this.field_70131_O, z + half);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        this.field_70169_q = this.field_70165_t = x;
        this.field_70167_r = this.field_70163_u = y;
        this.field_70166_s = this.field_70161_v = z;
        this.field_70126_B = this.field_70177_z = yaw;
        this.field_70127_C = this.field_70125_A = pitch;
        this.func_70107_b(x, y, z);
    }

    public void func_70634_a(double x, double y, double z) {
        this.func_70012_b(x, y, z, this.field_70177_z, this.field_70125_A);
    }

    public AxisAlignedBB func_174813_aQ() { return this.boundingBox; }

    public void func_174826_a(AxisAlignedBB bb) { this.boundingBox = bb; }

    public AxisAlignedBB func_70046_E() { return null; }

    /**
     * Nothing in this stub ever sets isOutsideBorder, so this always returns false. In the game
     * the world border check updates it.
     */
    public boolean func_174832_aS() { return this.isOutsideBorder; }

    public float func_70047_e() { return this.field_70131_O * 0.85F; }

    public int func_82143_as() { return 3; }

    public Entity[] func_70021_al() { return null; }

    public BlockPos func_180425_c() { return new BlockPos(this); }

    public Vec3d func_174791_d() { return new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v); }

    /**
     * The partialTicks argument is ignored here. The game interpolates between the previous and
     * current position when partialTicks is not 1, while this stub always returns the current eye
     * position.
     */
    public Vec3d func_174824_e(float partialTicks) {
        return new Vec3d(this.field_70165_t, this.field_70163_u + this.func_70047_e(), this.field_70161_v);
    }

    public Vec3d func_70040_Z() { return this.func_174806_f(this.field_70125_A, this.field_70177_z); }

    protected final Vec3d func_174806_f(float pitch, float yaw) {
        double f = Math.cos(-yaw * 0.017453292F - Math.PI);
        double f1 = Math.sin(-yaw * 0.017453292F - Math.PI);
        double f2 = -Math.cos(-pitch * 0.017453292F);
        double f3 = Math.sin(-pitch * 0.017453292F);
        return new Vec3d(f1 * f2, f3, f * f2);
    }

    public EnumFacing func_174811_aO() {
        int i = (int) Math.floor(this.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
        switch (i) {
            case 0: return EnumFacing.SOUTH;
            case 1: return EnumFacing.WEST;
            case 2: return EnumFacing.NORTH;
            default: return EnumFacing.EAST;
        }
    }

    // ---- distances ----

    public double func_70068_e(Entity other) {
        return this.func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v);
    }

    public double func_70092_e(double x, double y, double z) {
        double dx = this.field_70165_t - x;
        double dy = this.field_70163_u - y;
        double dz = this.field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70011_f(double x, double y, double z) { return Math.sqrt(this.func_70092_e(x, y, z)); }

    public double func_174818_b(BlockPos pos) {
        return this.func_70092_e(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    public double getDistanceSq(BlockPos pos) { return this.func_174818_b(pos); }

    public double func_174831_c(BlockPos pos) {
        return this.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D);
    }

    // ---- life ----
    public boolean func_70089_S() { return !this.field_70128_L; }

    public void func_70106_y() { this.field_70128_L = true; }

    protected void func_70076_C() { this.func_70106_y(); }

    /**
     * Unlike the game, this stub has no exception for a creative-mode player's damage, so an
     * invulnerable entity here ignores every source except the one compared against.
     */
    public boolean func_180431_b(DamageSource source) {
        return this.invulnerable && source != DamageSource.field_76380_i;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        if (this.func_180431_b(source)) return false;
        this.func_70018_K();
        return false;
    }

    protected void func_70018_K() { this.field_70133_I = true; }

    public boolean func_70067_L() { return false; }

    public boolean func_70075_an() { return true; }

    public boolean func_85031_j(Entity attacker) { return false; }

    public boolean func_70104_M() { return false; }

    public boolean func_70045_F() { return this.field_70178_ae; }

    /**
     * The game reduces the burn time of a living entity by its fire protection enchantment before
     * comparing. This stub uses seconds times 20 as is, so 3 seconds always gives 60 ticks.
     */
    public void func_70015_d(int seconds) {
        int ticks = seconds * 20;
        if (this.fire < ticks) this.fire = ticks;
    }

    public void func_70050_g(int air) { this.air = air; }

    public boolean func_189652_ae() { return this.noGravity; }

    public void func_189654_d(boolean noGravity) { this.noGravity = noGravity; }

    public SoundCategory func_184176_by() { return SoundCategory.NEUTRAL; }

    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        if (!this.silent) {
            this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
                    sound, this.func_184176_by(), volume, pitch);
        }
    }

    // ---- ticking ----
    public void func_70071_h_() { this.func_70030_z(); }

    public void func_70030_z() {
        if (this.ridingEntity != null && this.ridingEntity.field_70128_L) this.func_184210_p();
        this.field_70169_q = this.field_70165_t;
        this.field_70167_r = this.field_70163_u;
        this.field_70166_s = this.field_70161_v;
        this.field_70127_C = this.field_70125_A;
        this.field_70126_B = this.field_70177_z;
        this.func_70072_I();
        if (this.field_70170_p.field_72995_K) {
            this.fire = 0;
        } else if (this.fire > 0) {
            if (this.field_70178_ae) {
                this.fire = Math.max(0, this.fire - 4);
            } else {
                if (this.fire % 20 == 0) this.func_70097_a(DamageSource.field_76370_b, 1.0F);
                --this.fire;
            }
        }
        if (this.func_180799_ab()) {
            if (!this.field_70178_ae) {
                this.func_70097_a(DamageSource.field_76371_c, 4.0F);
                this.func_70015_d(15);
            }
            this.field_70143_R *= 0.5F;
        }
        if (this.field_70163_u < -64.0D) this.func_70076_C();
    }

    // ---- water / lava ----
    public boolean func_70072_I() {
        // This stub only tests whether any water block touches the shrunk box. Unlike the game, it
        // applies no water current push, plays no splash on entering, and does not treat a rider
        // in a boat as dry.
        AxisAlignedBB bb = this.func_174813_aQ();
        boolean inWater = this.isMaterialInBB(new AxisAlignedBB(bb.field_72340_a + 0.001D, bb.field_72338_b + 0.4D,
                bb.field_72339_c + 0.001D, bb.field_72336_d - 0.001D, bb.field_72337_e - 0.4D, bb.field_72334_f - 0.001D),
                Material.field_151586_h);
        if (inWater) {
            this.field_70143_R = 0.0F;
            this.fire = 0;
        }
        this.field_70171_ac = inWater;
        return inWater;
    }

    public boolean func_70090_H() { return this.field_70171_ac; }

    public boolean func_180799_ab() {
        AxisAlignedBB bb = this.func_174813_aQ();
        return this.isMaterialInBB(new AxisAlignedBB(bb.field_72340_a + 0.1D, bb.field_72338_b + 0.4D, bb.field_72339_c + 0.1D,
                bb.field_72336_d - 0.1D, bb.field_72337_e - 0.4D, bb.field_72334_f - 0.1D), Material.field_151587_i);
    }

    public boolean func_70055_a(Material material) {
        // Unlike the game, this stub compares only the block material at eye height. It does not
        // check how high the liquid surface is inside that block, so a partly filled water block
        // counts as submerged.
        BlockPos pos = new BlockPos(this.field_70165_t, this.field_70163_u + this.func_70047_e(), this.field_70161_v);
        return this.field_70170_p.func_180495_p(pos).func_185904_a() == material;
    }

    /** host: true when a block of the given material lies inside the box. */
    protected boolean isMaterialInBB(AxisAlignedBB bb, Material material) {
        if (this.field_70170_p == null) return false;
        int x0 = floor(bb.field_72340_a), x1 = floor(bb.field_72336_d);
        int y0 = floor(bb.field_72338_b), y1 = floor(bb.field_72337_e);
        int z0 = floor(bb.field_72339_c), z1 = floor(bb.field_72334_f);
        for (int x = x0; x <= x1; ++x) {
            for (int y = y0; y <= y1; ++y) {
                for (int z = z0; z <= z1; ++z) {
                    if (this.field_70170_p.func_180495_p(new BlockPos(x, y, z)).func_185904_a() == material) return true;
                }
            }
        }
        return false;
    }

    protected static int floor(double d) {
        int i = (int) d;
        return d < i ? i - 1 : i;
    }

    // ---- movement ----
    public void func_70016_h(double x, double y, double z) {
        this.field_70159_w = x;
        this.field_70181_x = y;
        this.field_70179_y = z;
    }

    public void func_70024_g(double x, double y, double z) {
        this.field_70159_w += x;
        this.field_70181_x += y;
        this.field_70179_y += z;
        this.field_70160_al = true;
    }

    public void func_70108_f(Entity other) {
        if (this.func_184223_x(other) || other.field_70145_X || this.field_70145_X) return;
        double dx = other.field_70165_t - this.field_70165_t;
        double dz = other.field_70161_v - this.field_70161_v;
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01D) {
            d = Math.sqrt(d);
            dx /= d;
            dz /= d;
            double f = Math.min(1.0D, 1.0D / d);
            dx = dx * f * 0.05D;
            dz = dz * f * 0.05D;
            if (!this.func_184207_aI()) this.func_70024_g(-dx, 0.0D, -dz);
            if (!other.func_184207_aI()) other.func_70024_g(dx, 0.0D, dz);
        }
    }

    /** Moves with block collision (via World.func_184144_a) and step height, like the game's Entity.move. */
    public void func_70091_d(MoverType type, double x, double y, double z) {
        if (this.field_70145_X) {
            this.func_174826_a(offset(this.func_174813_aQ(), x, y, z));
            this.resetPositionToBB();
            return;
        }
        if (this.field_70134_J) {
            this.field_70134_J = false;
            x *= 0.25D;
            y *= 0.05D;
            z *= 0.25D;
            this.field_70159_w = 0.0D;
            this.field_70181_x = 0.0D;
            this.field_70179_y = 0.0D;
        }
        // Compared with the game's move, this stub skips the sneaking edge check, the block
        // collision callbacks, walking sounds and catching fire from burning blocks. Only the web
        // slowdown, the three-axis clipping and the step-up retry are kept.
        double origX = x, origY = y, origZ = z;
        AxisAlignedBB start = this.func_174813_aQ();
        List<AxisAlignedBB> boxes = this.field_70170_p.func_184144_a(this, expand(start, x, y, z));
        AxisAlignedBB bb = start;
        for (AxisAlignedBB box : boxes) y = offsetY(box, bb, y);
        bb = offset(bb, 0.0D, y, 0.0D);
        for (AxisAlignedBB box : boxes) x = offsetX(box, bb, x);
        bb = offset(bb, x, 0.0D, 0.0D);
        for (AxisAlignedBB box : boxes) z = offsetZ(box, bb, z);
        bb = offset(bb, 0.0D, 0.0D, z);
        boolean grounded = this.field_70122_E || origY != y && origY < 0.0D;
        if (this.field_70138_W > 0.0F && grounded && (origX != x || origZ != z)) {
            // step: retry the horizontal move lifted by the step height, keep it if it goes further
            double sx = origX, sy = this.field_70138_W, sz = origZ;
            List<AxisAlignedBB> stepBoxes = this.field_70170_p.func_184144_a(this, expand(start, origX, sy, origZ));
            AxisAlignedBB sbb = start;
            for (AxisAlignedBB box : stepBoxes) sy = offsetY(box, sbb, sy);
            sbb = offset(sbb, 0.0D, sy, 0.0D);
            for (AxisAlignedBB box : stepBoxes) sx = offsetX(box, sbb, sx);
            sbb = offset(sbb, sx, 0.0D, 0.0D);
            for (AxisAlignedBB box : stepBoxes) sz = offsetZ(box, sbb, sz);
            sbb = offset(sbb, 0.0D, 0.0D, sz);
            double down = -sy;
            for (AxisAlignedBB box : stepBoxes) down = offsetY(box, sbb, down);
            sbb = offset(sbb, 0.0D, down, 0.0D);
            if (sx * sx + sz * sz > x * x + z * z) {
                x = sx;
                y = sy + down;
                z = sz;
                bb = sbb;
            }
        }
        this.func_174826_a(bb);
        this.resetPositionToBB();
        this.field_70123_F = origX != x || origZ != z;
        this.field_70124_G = origY != y;
        this.field_70122_E = this.field_70124_G && origY < 0.0D;
        BlockPos below = new BlockPos(floor(this.field_70165_t), floor(this.field_70163_u - 0.2D), floor(this.field_70161_v));
        this.func_184231_a(y, this.field_70122_E, this.field_70170_p.func_180495_p(below), below);
        if (origX != x) this.field_70159_w = 0.0D;
        if (origZ != z) this.field_70179_y = 0.0D;
        if (origY != y) this.field_70181_x = 0.0D;
    }

    public void resetPositionToBB() { // host
        AxisAlignedBB bb = this.func_174813_aQ();
        this.field_70165_t = (bb.field_72340_a + bb.field_72336_d) / 2.0D;
        this.field_70163_u = bb.field_72338_b;
        this.field_70161_v = (bb.field_72339_c + bb.field_72334_f) / 2.0D;
    }

    /**
     * The game passes a landing to the block below through its fall callback, which lets blocks
     * such as hay or slime change the damage. This stub ignores the state and pos arguments and
     * calls func_180430_e directly.
     */
    protected void func_184231_a(double y, boolean onGroundIn, IBlockState state, BlockPos pos) {
        if (onGroundIn) {
            if (this.field_70143_R > 0.0F) this.func_180430_e(this.field_70143_R, 1.0F);
            this.field_70143_R = 0.0F;
        } else if (y < 0.0D) {
            this.field_70143_R = (float) (this.field_70143_R - y);
        }
    }

    public void func_180430_e(float distance, float damageMultiplier) {
        for (Entity passenger : this.riddenByEntities) passenger.func_180430_e(distance, damageMultiplier);
    }

    static AxisAlignedBB offset(AxisAlignedBB b, double x, double y, double z) {
        return new AxisAlignedBB(b.field_72340_a + x, b.field_72338_b + y, b.field_72339_c + z,
                b.field_72336_d + x, b.field_72337_e + y, b.field_72334_f + z);
    }

    static AxisAlignedBB expand(AxisAlignedBB b, double x, double y, double z) {
        return new AxisAlignedBB(b.field_72340_a + Math.min(0.0D, x), b.field_72338_b + Math.min(0.0D, y),
                b.field_72339_c + Math.min(0.0D, z), b.field_72336_d + Math.max(0.0D, x),
                b.field_72337_e + Math.max(0.0D, y), b.field_72334_f + Math.max(0.0D, z));
    }

    static double offsetX(AxisAlignedBB box, AxisAlignedBB other, double dx) {
        if (other.field_72337_e > box.field_72338_b && other.field_72338_b < box.field_72337_e
                && other.field_72334_f > box.field_72339_c && other.field_72339_c < box.field_72334_f) {
            if (dx > 0.0D && other.field_72336_d <= box.field_72340_a) {
                dx = Math.min(dx, box.field_72340_a - other.field_72336_d);
            } else if (dx < 0.0D && other.field_72340_a >= box.field_72336_d) {
                dx = Math.max(dx, box.field_72336_d - other.field_72340_a);
            }
        }
        return dx;
    }

    static double offsetY(AxisAlignedBB box, AxisAlignedBB other, double dy) {
        if (other.field_72336_d > box.field_72340_a && other.field_72340_a < box.field_72336_d
                && other.field_72334_f > box.field_72339_c && other.field_72339_c < box.field_72334_f) {
            if (dy > 0.0D && other.field_72337_e <= box.field_72338_b) {
                dy = Math.min(dy, box.field_72338_b - other.field_72337_e);
            } else if (dy < 0.0D && other.field_72338_b >= box.field_72337_e) {
                dy = Math.max(dy, box.field_72337_e - other.field_72338_b);
            }
        }
        return dy;
    }

    static double offsetZ(AxisAlignedBB box, AxisAlignedBB other, double dz) {
        if (other.field_72336_d > box.field_72340_a && other.field_72340_a < box.field_72336_d
                && other.field_72337_e > box.field_72338_b && other.field_72338_b < box.field_72337_e) {
            if (dz > 0.0D && other.field_72334_f <= box.field_72339_c) {
                dz = Math.min(dz, box.field_72339_c - other.field_72334_f);
            } else if (dz < 0.0D && other.field_72339_c >= box.field_72334_f) {
                dz = Math.max(dz, box.field_72334_f - other.field_72339_c);
            }
        }
        return dz;
    }

    // ---- riding ----
    public List<Entity> func_184188_bt() { return new ArrayList<Entity>(this.riddenByEntities); }

    public boolean func_184207_aI() { return !this.riddenByEntities.isEmpty(); }

    public boolean func_184218_aH() { return this.ridingEntity != null; }

    public Entity func_184187_bx() { return this.ridingEntity; }

    /**
     * The game compares the lowest vehicle of both entities, so two passengers of one vehicle
     * count as riding together. This stub only matches a direct rider and vehicle pair.
     */
    public boolean func_184223_x(Entity other) {
        return this.ridingEntity == other || other.ridingEntity == this;
    }

    /**
     * The force argument is ignored. Unlike the game, there is no ride cooldown and no check that
     * the vehicle accepts this rider or has room, so any number of passengers can mount.
     */
    public boolean func_184205_a(Entity entity, boolean force) {
        for (Entity e = entity; e != null; e = e.ridingEntity) {
            if (e == this) return false;
        }
        if (this.func_184218_aH()) this.func_184210_p();
        this.ridingEntity = entity;
        entity.riddenByEntities.add(this);
        return true;
    }

    public void func_184210_p() {
        if (this.ridingEntity != null) {
            Entity vehicle = this.ridingEntity;
            this.ridingEntity = null;
            vehicle.riddenByEntities.remove(this);
        }
    }

    public void func_184232_k(Entity passenger) {
        if (this.riddenByEntities.contains(passenger)) {
            passenger.func_70107_b(this.field_70165_t, this.field_70163_u + this.func_70042_X() + passenger.func_70033_W(),
                    this.field_70161_v);
        }
    }

    public double func_70042_X() { return this.field_70131_O * 0.75D; }

    public double func_70033_W() { return 0.0D; }

    // ---- dimension ----
    public Entity func_184204_a(int dimensionIn) {
        // Unlike the game, no teleporter or portal placement is used. The copy keeps the exact
        // coordinates read from this entity's NBT, and the vehicle and passengers are not carried
        // along.
        MinecraftServer server = this.func_184102_h();
        if (this.field_70128_L || server == null) return null;
        World target = server.func_71218_a(dimensionIn);
        net.minecraft.util.ResourceLocation key = EntityList.func_191301_a(this);
        if (target == null || key == null) return null;
        // as the game does: a copy made from this entity's NBT joins the other world, this one dies
        NBTTagCompound tag = this.func_189511_e(new NBTTagCompound());
        Entity copy = EntityList.func_188429_b(key, target);
        if (copy == null) return null;
        copy.func_70020_e(tag);
        copy.field_71093_bK = dimensionIn;
        copy.field_70170_p = target;
        target.func_72838_d(copy);
        this.field_70128_L = true;
        return copy;
    }

    public Entity changeDimension(int dimensionIn) { return this.func_184204_a(dimensionIn); }

    // ---- NBT ----
    public NBTTagCompound func_189511_e(NBTTagCompound compound) {
        // Compared with the game's write, this stub leaves out Air, PortalCooldown, Glowing, Tags
        // and the Passengers list. A copy restored from this compound therefore has the default
        // air of 300 and no riders.
        compound.func_74782_a("Pos", this.func_70087_a(this.field_70165_t, this.field_70163_u, this.field_70161_v));
        compound.func_74782_a("Motion", this.func_70087_a(this.field_70159_w, this.field_70181_x, this.field_70179_y));
        compound.func_74782_a("Rotation", this.func_70049_a(this.field_70177_z, this.field_70125_A));
        compound.func_74776_a("FallDistance", this.field_70143_R);
        compound.func_74777_a("Fire", (short) this.fire);
        compound.func_74757_a("OnGround", this.field_70122_E);
        compound.func_74768_a("Dimension", this.field_71093_bK);
        compound.func_74757_a("Invulnerable", this.invulnerable);
        compound.func_74772_a("UUIDMost", this.field_96093_i.getMostSignificantBits());
        compound.func_74772_a("UUIDLeast", this.field_96093_i.getLeastSignificantBits());
        if (this.func_145818_k_()) compound.func_74778_a("CustomName", this.customName);
        if (this.silent) compound.func_74757_a("Silent", true);
        if (this.noGravity) compound.func_74757_a("NoGravity", true);
        if (this.customEntityData != null) compound.func_74782_a("ForgeData", this.customEntityData);
        this.func_70014_b(compound);
        return compound;
    }

    public void func_70020_e(NBTTagCompound compound) {
        NBTTagList pos = compound.func_150295_c("Pos", 6);
        NBTTagList motion = compound.func_150295_c("Motion", 6);
        NBTTagList rotation = compound.func_150295_c("Rotation", 5);
        // The game resets any motion component whose size exceeds 10 to zero on reading. This stub
        // keeps the stored values as they are.
        this.field_70159_w = motion.func_150309_d(0);
        this.field_70181_x = motion.func_150309_d(1);
        this.field_70179_y = motion.func_150309_d(2);
        this.field_70169_q = this.field_70165_t = pos.func_150309_d(0);
        this.field_70167_r = this.field_70163_u = pos.func_150309_d(1);
        this.field_70166_s = this.field_70161_v = pos.func_150309_d(2);
        this.field_70126_B = this.field_70177_z = rotation.func_150308_e(0);
        this.field_70127_C = this.field_70125_A = rotation.func_150308_e(1);
        this.field_70143_R = compound.func_74760_g("FallDistance");
        this.fire = compound.func_74765_d("Fire");
        this.field_70122_E = compound.func_74767_n("OnGround");
        if (compound.func_74764_b("Dimension")) this.field_71093_bK = compound.func_74762_e("Dimension");
        this.invulnerable = compound.func_74767_n("Invulnerable");
        if (compound.func_74764_b("UUIDMost")) {
            this.field_96093_i = new UUID(compound.func_74763_f("UUIDMost"), compound.func_74763_f("UUIDLeast"));
        }
        this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
        this.customName = compound.func_150297_b("CustomName", 8) ? compound.func_74779_i("CustomName") : "";
        this.silent = compound.func_74767_n("Silent");
        this.noGravity = compound.func_74767_n("NoGravity");
        if (compound.func_150297_b("ForgeData", 10)) this.customEntityData = compound.func_74775_l("ForgeData");
        this.func_70037_a(compound);
    }

    /** Writes the entity with its "id" so EntityList.func_75615_a can spawn it back; false if it has no id. */
    public boolean func_184198_c(NBTTagCompound compound) {
        net.minecraft.util.ResourceLocation key = EntityList.func_191301_a(this);
        if (this.field_70128_L || key == null) return false;
        compound.func_74778_a("id", key.toString());
        this.func_189511_e(compound);
        return true;
    }

    protected NBTTagList func_70087_a(double... numbers) {
        NBTTagList list = new NBTTagList();
        for (double d : numbers) list.func_74742_a(new NBTTagDouble(d));
        return list;
    }

    protected NBTTagList func_70049_a(float... numbers) {
        NBTTagList list = new NBTTagList();
        for (float f : numbers) list.func_74742_a(new NBTTagFloat(f));
        return list;
    }

    public Iterable<net.minecraft.item.ItemStack> func_184193_aE() { return new ArrayList<net.minecraft.item.ItemStack>(); }

    public void func_184201_a(net.minecraft.inventory.EntityEquipmentSlot slot, net.minecraft.item.ItemStack stack) { }

    @Override
    public String toString() {
        // The game prints the world's name after l=. This stub prints the dimension number there
        // instead, for example l='0'.
        return String.format("%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", this.getClass().getSimpleName(),
                this.func_70005_c_(), this.entityId, this.field_71093_bK, this.field_70165_t, this.field_70163_u, this.field_70161_v);
    }

    static boolean isLadder(IBlockState state) { // host
        return state.func_177230_c() == Blocks.field_150468_ap || state.func_177230_c() == Blocks.field_150395_bd;
    }
}
