// Stand-in for Minecraft Forge 1.12.2's DifficultyChangeEvent (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.event;

import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.fml.common.eventhandler.Event;

public class DifficultyChangeEvent extends Event {
    private final EnumDifficulty difficulty;
    private final EnumDifficulty oldDifficulty;

    public DifficultyChangeEvent(EnumDifficulty difficulty, EnumDifficulty oldDifficulty) {
        this.difficulty = difficulty;
        this.oldDifficulty = oldDifficulty;
    }

    public EnumDifficulty getDifficulty() {
        return difficulty;
    }
}
