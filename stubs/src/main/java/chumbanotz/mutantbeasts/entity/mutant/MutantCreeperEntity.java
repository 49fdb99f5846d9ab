// Stand-in for Mutant Beasts' MutantCreeperEntity (not the real code): only what the mod calls, written from its calls.
package chumbanotz.mutantbeasts.entity.mutant;

import net.minecraft.world.World;

public class MutantCreeperEntity extends net.minecraft.entity.monster.EntityMob {
    public MutantCreeperEntity(World worldIn) {
        super(worldIn);
        this.func_70105_a(1.7F, 2.8F);
    }
}
