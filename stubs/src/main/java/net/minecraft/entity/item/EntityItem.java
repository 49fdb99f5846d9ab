// Stand-in for Minecraft 1.12.2's EntityItem (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.item;

import net.minecraft.entity.MoverType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** A dropped stack: falls, slides, despawns after 6000 ticks. */
public class EntityItem extends net.minecraft.entity.Entity {
    /**
     * The game keeps the stack in synced entity data set up in entityInit; here it is a plain
     * field and func_70088_a registers nothing.
     */
    private ItemStack stack = ItemStack.field_190927_a;
    private int age;
    public int lifespan = 6000;

    public EntityItem(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.25F, 0.25F);
    }

    public EntityItem(World worldIn, double x, double y, double z) {
        this(worldIn);
        this.func_70107_b(x, y, z);
        this.field_70177_z = (float) (this.field_70146_Z.nextDouble() * 360.0D);
        this.field_70159_w = this.field_70146_Z.nextDouble() * 0.2D - 0.1D;
        this.field_70181_x = 0.2D;
        this.field_70179_y = this.field_70146_Z.nextDouble() * 0.2D - 0.1D;
    }

    public EntityItem(World worldIn, double x, double y, double z, ItemStack stack) {
        this(worldIn, x, y, z);
        this.func_92058_a(stack);
    }

    protected void func_70088_a() { }

    public ItemStack func_92059_d() { return this.stack; }

    public void func_92058_a(ItemStack stack) { this.stack = stack; }

    public void func_70071_h_() {
        if (this.stack.func_190926_b()) {
            this.func_70106_y();
            return;
        }
        super.func_70071_h_();
        if (!this.func_189652_ae()) this.field_70181_x -= 0.04D;
        this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
        // Ground friction is fixed at 0.6 here, where the game uses the slipperiness of the block
        // below.
        float friction = this.field_70122_E ? 0.6F * 0.98F : 0.98F;
        this.field_70159_w *= friction;
        this.field_70181_x *= 0.98D;
        this.field_70179_y *= friction;
        if (this.field_70122_E) this.field_70181_x *= -0.5D;
        ++this.age;
        if (!this.field_70170_p.field_72995_K && this.age >= this.lifespan) this.func_70106_y();
    }

    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74777_a("Age", (short) this.age);
        compound.func_74768_a("Lifespan", this.lifespan);
        if (!this.stack.func_190926_b()) compound.func_74782_a("Item", this.stack.func_77955_b(new NBTTagCompound()));
    }

    protected void func_70037_a(NBTTagCompound compound) {
        this.age = compound.func_74765_d("Age");
        if (compound.func_74764_b("Lifespan")) this.lifespan = compound.func_74762_e("Lifespan");
        this.func_92058_a(new ItemStack(compound.func_74775_l("Item")));
        if (this.stack.func_190926_b()) this.func_70106_y();
    }
}
