// Stand-in for Mutant Beasts' SpiderPigEntity (not the real code): only what the mod calls, written from its calls.
package chumbanotz.mutantbeasts.entity.mutant;

import net.minecraft.world.World;

public class SpiderPigEntity extends net.minecraft.entity.EntityCreature {
    public SpiderPigEntity(World worldIn) {
        super(worldIn);
        this.func_70105_a(1.4F, 0.9F);
    }
}
