// Stand-in for Minecraft 1.12.2's MoverType (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity;

public enum MoverType {
    SELF,
    PLAYER,
    PISTON,
    SHULKER_BOX,
    SHULKER
}
