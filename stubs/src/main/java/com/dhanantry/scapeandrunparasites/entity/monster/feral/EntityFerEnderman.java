// Stand-in for Scape and Run Parasites' EntityFerEnderman (not the real code): only what the mod calls, written from its calls.
package com.dhanantry.scapeandrunparasites.entity.monster.feral;

import com.dhanantry.scapeandrunparasites.entity.ai.misc.EntityParasiteBase;

import net.minecraft.world.World;

public class EntityFerEnderman extends EntityParasiteBase {
    public EntityFerEnderman(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.6F, 2.9F);
    }

    @Override
    protected boolean teleportRandomly() {
        return super.teleportRandomly();
    }
}
