// Stand-in for Game Stages' IStageData (not the real code): only what the mod calls, written from its calls.
package net.darkhax.gamestages.data;

import java.util.Collection;

public interface IStageData {
    Collection<String> getStages();

    boolean hasStage(String stage);

    void addStage(String stage);

    void removeStage(String stage);

    void clear();
}
