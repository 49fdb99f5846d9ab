// Stand-in for Game Stages' StageData (not the real code): only what the mod calls, written from its calls.
package net.darkhax.gamestages.data;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** One player's unlocked stages (lower case). */
public class StageData implements IStageData {
    private final Set<String> unlockedStages = Collections.synchronizedSet(new LinkedHashSet<String>());

    @Override
    public Collection<String> getStages() {
        return Collections.unmodifiableCollection(unlockedStages);
    }

    @Override
    public boolean hasStage(String stage) {
        return unlockedStages.contains(stage.toLowerCase());
    }

    @Override
    public void addStage(String stage) {
        unlockedStages.add(stage.toLowerCase());
    }

    @Override
    public void removeStage(String stage) {
        unlockedStages.remove(stage.toLowerCase());
    }

    @Override
    public void clear() {
        unlockedStages.clear();
    }
}
