// Stand-in for Game Stages' GameStageHelper (not the real code): only what the mod calls, written from its calls.
package net.darkhax.gamestages;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.darkhax.gamestages.data.IStageData;
import net.darkhax.gamestages.data.StageData;
import net.minecraft.entity.player.EntityPlayer;

/** Stages per player, kept in a host map by player UUID. */
public class GameStageHelper {
    private static final Map<UUID, IStageData> DATA = new ConcurrentHashMap<>();

    public static IStageData getPlayerData(EntityPlayer player) {
        return player == null ? null : DATA.computeIfAbsent(player.func_110124_au(), id -> new StageData());
    }

    public static boolean hasStage(EntityPlayer player, String stage) {
        IStageData data = getPlayerData(player);
        return data != null && data.hasStage(stage);
    }

    public static void addStage(EntityPlayer player, String... stages) {
        IStageData data = getPlayerData(player);
        for (String stage : stages) {
            data.addStage(stage);
        }
    }

    public static void removeStage(EntityPlayer player, String... stages) {
        IStageData data = getPlayerData(player);
        for (String stage : stages) {
            data.removeStage(stage);
        }
    }
}
