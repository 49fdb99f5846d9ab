// Stand-in for Minecraft 1.12.2's IMob (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.monster;

/**
 * Lacks the game's mob selector predicates.
 */
public interface IMob {
}
