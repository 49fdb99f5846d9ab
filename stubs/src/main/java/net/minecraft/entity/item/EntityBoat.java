// Stand-in for Minecraft 1.12.2's EntityBoat (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.item;

import net.minecraft.block.material.Material;
import net.minecraft.entity.MoverType;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

/** Floats up while water touches its bottom, falls otherwise, moves by its motion with water/ground friction. */
public class EntityBoat extends net.minecraft.entity.Entity {
    public EntityBoat(World worldIn) {
        super(worldIn);
        this.func_70105_a(1.375F, 0.5625F);
    }

    public EntityBoat(World worldIn, double x, double y, double z) {
        this(worldIn);
        this.func_70107_b(x, y, z);
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
    }

    protected void func_70088_a() { }

    public boolean func_70067_L() { return !this.field_70128_L; }

    public double func_70042_X() { return -0.1D; }

    /**
     * The game's boat works out its water status, paddling and rider steering each tick; this stub
     * only rises in water and falls elsewhere.
     */
    public void func_70071_h_() {
        super.func_70071_h_();
        AxisAlignedBB bb = this.func_174813_aQ();
        if (this.isMaterialInBB(new AxisAlignedBB(bb.field_72340_a, bb.field_72338_b, bb.field_72339_c, bb.field_72336_d,
                bb.field_72338_b + 0.1D, bb.field_72334_f), Material.field_151586_h)) {
            this.field_70181_x = Math.min(this.field_70181_x + 0.04D, 0.1D);
        } else if (!this.func_189652_ae()) {
            this.field_70181_x -= 0.04D;
        }
        this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
        double friction = this.field_70122_E ? 0.5D : 0.9D;
        this.field_70159_w *= friction;
        this.field_70181_x *= 0.9D;
        this.field_70179_y *= friction;
    }

    /**
     * The game reads and writes the boat's wood type under a Type tag; this stub keeps nothing.
     */
    protected void func_70037_a(NBTTagCompound compound) { }

    protected void func_70014_b(NBTTagCompound compound) { }
}
