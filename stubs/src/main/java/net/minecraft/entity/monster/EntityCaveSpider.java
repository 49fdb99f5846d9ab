// Stand-in for Minecraft 1.12.2's EntityCaveSpider (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

/**
 * No poison on hit, unlike the game.
 */
public class EntityCaveSpider extends net.minecraft.entity.monster.EntitySpider {
    public EntityCaveSpider(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.7F, 0.5F);
    }

    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(12.0D);
    }

    public float func_70047_e() { return 0.45F; }
}
