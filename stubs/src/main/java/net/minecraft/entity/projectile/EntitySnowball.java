// Stand-in for Minecraft 1.12.2's EntitySnowball (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntitySnowball extends net.minecraft.entity.projectile.EntityThrowable {
    public EntitySnowball(World worldIn) {
        super(worldIn);
    }

    public EntitySnowball(World worldIn, EntityLivingBase thrower) {
        super(worldIn, thrower);
    }

    public EntitySnowball(World worldIn, double x, double y, double z) {
        super(worldIn, x, y, z);
    }

    /** Hits for 0 damage (so the target still gets knocked back), then breaks. */
    protected void func_70184_a(RayTraceResult result) {
        if (result.field_72308_g != null) {
            // Minecraft deals 3 damage to a blaze; this stub deals 0 to everything.
            result.field_72308_g.func_70097_a(new EntityDamageSourceIndirect("thrown", this, this.func_85052_h()).func_76349_b(), 0.0F);
        }
        if (!this.field_70170_p.field_72995_K) this.func_70106_y();
    }
}
