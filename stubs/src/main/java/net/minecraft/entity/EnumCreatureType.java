// Stand-in for Minecraft 1.12.2's EnumCreatureType (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity;

import net.minecraft.entity.monster.IMob;

public enum EnumCreatureType {
    MONSTER(IMob.class, 70, false, false),
    /**
     * CREATURE is keyed to EntityCreature here, while Minecraft uses EntityAnimal.
     */
    CREATURE(EntityCreature.class, 10, true, true),
    AMBIENT(EntityLiving.class, 15, true, false),
    WATER_CREATURE(EntityLiving.class, 5, true, false);

    private final Class<?> creatureClass;
    private final int maxNumberOfCreature;
    private final boolean isPeacefulCreature;
    private final boolean isAnimal;

    EnumCreatureType(Class<?> creatureClass, int max, boolean peaceful, boolean animal) {
        this.creatureClass = creatureClass;
        this.maxNumberOfCreature = max;
        this.isPeacefulCreature = peaceful;
        this.isAnimal = animal;
    }
}
