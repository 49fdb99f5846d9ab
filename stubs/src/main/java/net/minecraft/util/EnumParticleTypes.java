// Stand-in for Minecraft 1.12.2's EnumParticleTypes (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

public enum EnumParticleTypes {
    EXPLOSION_LARGE("largeexplode", 1),
    SMOKE_NORMAL("smoke", 11),
    CRIT("crit", 9),
    FLAME("flame", 26),
    CLOUD("cloud", 29);

    private final String name;
    private final int id;

    EnumParticleTypes(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
