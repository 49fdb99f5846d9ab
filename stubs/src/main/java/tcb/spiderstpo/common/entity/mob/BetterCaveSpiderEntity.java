// Stand-in for Spiders 2.0's BetterCaveSpiderEntity (not the real code): only what the mod calls, written from its calls.
package tcb.spiderstpo.common.entity.mob;

import net.minecraft.world.World;

public class BetterCaveSpiderEntity extends net.minecraft.entity.monster.EntityCaveSpider {
    public BetterCaveSpiderEntity(World worldIn) {
        super(worldIn);
    }
}
