// Stand-in for Minecraft 1.12.2's EntityAICreeperSwell (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityCreeper;

/** Swells the creeper while its target is within 7 blocks and in sight. */
public class EntityAICreeperSwell extends EntityAIBase {
    private final EntityCreeper field_75269_a;
    private EntityLivingBase field_75268_b;

    public EntityAICreeperSwell(EntityCreeper creeper) {
        this.field_75269_a = creeper;
        this.func_75248_a(1);
    }

    public boolean func_75250_a() {
        EntityLivingBase target = this.field_75269_a.func_70638_az();
        return this.field_75269_a.func_70832_p() > 0 || target != null && this.field_75269_a.func_70068_e(target) < 9.0D;
    }

    public void func_75249_e() {
        this.field_75269_a.func_70661_as().func_75499_g();
        this.field_75268_b = this.field_75269_a.func_70638_az();
    }

    public void func_75251_c() { this.field_75268_b = null; }

    public void func_75246_d() {
        if (this.field_75268_b == null || this.field_75269_a.func_70068_e(this.field_75268_b) > 49.0D
                || !this.field_75269_a.func_70635_at().func_75522_a(this.field_75268_b)) {
            this.field_75269_a.func_70829_a(-1);
        } else {
            this.field_75269_a.func_70829_a(1);
        }
    }
}
