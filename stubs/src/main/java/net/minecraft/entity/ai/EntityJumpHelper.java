// Stand-in for Minecraft 1.12.2's EntityJumpHelper (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityJumpHelper {
    private final EntityLiving field_75663_a;
    protected boolean field_75662_b;

    public EntityJumpHelper(EntityLiving entity) {
        this.field_75663_a = entity;
    }

    public void func_75660_a() { this.field_75662_b = true; }

    public void func_75661_b() {
        this.field_75663_a.func_70637_d(this.field_75662_b);
        this.field_75662_b = false;
    }
}
