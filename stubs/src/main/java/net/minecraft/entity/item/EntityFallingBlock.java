// Stand-in for Minecraft 1.12.2's EntityFallingBlock (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.item;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A block that falls: removes its block on the first tick, falls with gravity, turns back into the block where it lands. */
public class EntityFallingBlock extends net.minecraft.entity.Entity {
    public IBlockState field_175132_d;
    public int field_145812_b;
    public boolean field_145813_c = true;
    private boolean field_145808_f;
    private boolean field_145809_g;
    private int field_145815_h = 40;
    private float field_145816_i = 2.0F;

    public EntityFallingBlock(World worldIn) {
        super(worldIn);
    }

    public EntityFallingBlock(World worldIn, double x, double y, double z, IBlockState state) {
        super(worldIn);
        this.field_175132_d = state;
        this.func_70105_a(0.98F, 0.98F);
        this.func_70107_b(x, y + (1.0F - this.field_70131_O) / 2.0F, z);
        this.field_70159_w = 0.0D;
        this.field_70181_x = 0.0D;
        this.field_70179_y = 0.0D;
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
    }

    protected void func_70088_a() { }

    public boolean func_70067_L() { return !this.field_70128_L; }

    public void func_145806_a(boolean hurtEntities) { this.field_145809_g = hurtEntities; }

    public void func_70071_h_() {
        if (this.field_175132_d == null || this.field_175132_d.func_185904_a() == Material.field_151579_a) {
            this.func_70106_y();
            return;
        }
        Block block = this.field_175132_d.func_177230_c();
        this.field_70169_q = this.field_70165_t;
        this.field_70167_r = this.field_70163_u;
        this.field_70166_s = this.field_70161_v;
        if (this.field_145812_b++ == 0) {
            BlockPos pos = new BlockPos(this);
            if (this.field_70170_p.func_180495_p(pos).func_177230_c() == block) {
                this.field_70170_p.func_175698_g(pos);
            } else if (!this.field_70170_p.field_72995_K) {
                this.func_70106_y();
                return;
            }
        }
        if (!this.func_189652_ae()) this.field_70181_x -= 0.03999999910593033D;
        this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
        if (!this.field_70170_p.field_72995_K) {
            BlockPos pos = new BlockPos(this);
            if (!this.field_70122_E) {
                if (this.field_145812_b > 100 && (pos.func_177956_o() < 1 || pos.func_177956_o() > 256) || this.field_145812_b > 600) {
                    // The game also drops the block as an item here when the drop flag is set and
                    // entity drops are on.
                    this.func_70106_y();
                }
            } else {
                this.field_70159_w *= 0.699999988079071D;
                this.field_70179_y *= 0.699999988079071D;
                this.field_70181_x *= -0.5D;
                this.func_70106_y();
                if (!this.field_145808_f) {
                    Material there = this.field_70170_p.func_180495_p(pos).func_185904_a();
                    // The game places only where the block may be placed and the block below is
                    // not one it would fall through, and otherwise drops an item; this stub drops
                    // nothing.
                    if (there == Material.field_151579_a || there.func_76222_j()) {
                        this.field_70170_p.func_180501_a(pos, this.field_175132_d, 3);
                    }
                }
            }
        }
        this.field_70159_w *= 0.9800000190734863D;
        this.field_70181_x *= 0.9800000190734863D;
        this.field_70179_y *= 0.9800000190734863D;
    }

    public void func_180430_e(float distance, float damageMultiplier) {
        if (!this.field_145809_g) return;
        int i = (int) Math.ceil(distance - 1.0F);
        if (i > 0) {
            float damage = Math.min((float) Math.floor(i * this.field_145816_i), (float) this.field_145815_h);
            for (Entity e : new ArrayList<Entity>(this.field_70170_p.func_72872_a(Entity.class, this.func_174813_aQ()))) {
                // The game uses an anvil damage source for anvils and may wear a falling anvil
                // down; this stub always uses one source.
                if (e != this) e.func_70097_a(DamageSource.field_82729_p, damage);
            }
        }
    }

    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74768_a("Time", this.field_145812_b);
        compound.func_74757_a("DropItem", this.field_145813_c);
        compound.func_74757_a("HurtEntities", this.field_145809_g);
        if (this.field_175132_d != null) {
            net.minecraft.util.ResourceLocation key = Block.field_149771_c.func_177774_c(this.field_175132_d.func_177230_c());
            if (key != null) compound.func_74778_a("Block", key.toString());
        }
    }

    protected void func_70037_a(NBTTagCompound compound) {
        this.field_145812_b = compound.func_74762_e("Time");
        this.field_145813_c = compound.func_74767_n("DropItem");
        this.field_145809_g = compound.func_74767_n("HurtEntities");
        if (compound.func_150297_b("Block", 8)) {
            Block block = Block.field_149771_c.func_82594_a(new net.minecraft.util.ResourceLocation(compound.func_74779_i("Block")));
            // The game also restores the block's metadata and the fall damage settings; this stub
            // takes the default state.
            if (block != null) this.field_175132_d = block.func_176223_P();
        }
    }
}
