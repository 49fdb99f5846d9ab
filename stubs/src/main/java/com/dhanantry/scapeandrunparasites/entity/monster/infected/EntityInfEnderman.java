// Stand-in for Scape and Run Parasites' EntityInfEnderman (not the real code): only what the mod calls, written from its calls.
package com.dhanantry.scapeandrunparasites.entity.monster.infected;

import com.dhanantry.scapeandrunparasites.entity.ai.misc.EntityParasiteBase;

import net.minecraft.world.World;

public class EntityInfEnderman extends EntityParasiteBase {
    public EntityInfEnderman(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.6F, 2.9F);
    }

    @Override
    protected boolean teleportRandomly() {
        return super.teleportRandomly();
    }
}
