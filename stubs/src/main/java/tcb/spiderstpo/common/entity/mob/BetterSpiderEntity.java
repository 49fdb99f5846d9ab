// Stand-in for Spiders 2.0's BetterSpiderEntity (not the real code): only what the mod calls, written from its calls.
package tcb.spiderstpo.common.entity.mob;

import net.minecraft.world.World;

public class BetterSpiderEntity extends net.minecraft.entity.monster.EntitySpider {
    public BetterSpiderEntity(World worldIn) {
        super(worldIn);
    }
}
