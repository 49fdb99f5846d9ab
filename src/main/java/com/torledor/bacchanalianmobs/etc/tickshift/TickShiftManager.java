/*
 * Gives each tracked player name a distinct tick offset, spaced shiftPerEachObject apart.
 * cachedMapping holds the order of the names, and shiftMapping holds the offsets rebuilt from that
 * order on each update. updateShiftMapping must run before getShiftForPlayer, since the map starts
 * out null.
 */
package com.torledor.bacchanalianmobs.etc.tickshift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TickShiftManager {
    private static final int shiftDefault = 3;
    public int shiftPerEachObject;

    public Map<String, Integer> shiftMapping;
    private List<String> cachedMapping;

    public TickShiftManager() {
        shiftPerEachObject = shiftDefault;
    }
    public TickShiftManager(int shiftPerEachObject) {
        // A zero or negative spacing is raised to 1, so every player still gets a distinct offset.
        if (shiftPerEachObject <= 0) shiftPerEachObject = 1;
        this.shiftPerEachObject = shiftPerEachObject;
    }

    /**
     * Unboxes the stored Integer, so an unknown name, or a call made before any
     * updateShiftMapping, throws NullPointerException.
     */
    public int getShiftForPlayer(String nickname) {
        return shiftMapping.get(nickname);
    }

    // Adds and removes players, then gives every tracked player a tick shift spaced by shiftPerEachObject
    public void updateShiftMapping(List<String> playersToAdd, List<String> playersToRemove) {
        if (shiftMapping == null) {
            shiftMapping = new HashMap<String, Integer>();
        }

        if (cachedMapping == null) {
            cachedMapping = new ArrayList<String>();
        }

        // New names go to the end of the order, so existing players keep their positions ahead of
        // them.
        if (playersToAdd != null) {
            for (String nickname : playersToAdd) {
                if (shiftMapping == null || !shiftMapping.containsKey(nickname)) {
                    cachedMapping.add(nickname);
                }
            }
        }

        if (playersToRemove != null) {
            for (String nickname : playersToRemove) {
                if (shiftMapping != null) {
                    shiftMapping.remove(nickname);
                }

                cachedMapping.remove(nickname);
            }
        }

        // Names put into the public shiftMapping from outside are appended to the order before the
        // map is cleared and rebuilt.
        if (shiftMapping != null) {
            for (String nickname: shiftMapping.keySet()) {
                if (!cachedMapping.contains(nickname)) {
                    cachedMapping.add(nickname);
                }
            }

            shiftMapping.clear();
        }


        // Each offset is position times spacing. With spacing 3 and order A, B, C the offsets are
        // 0, 3 and 6, and after removing B, C moves to 3.
        int totalCount = cachedMapping.size();
        for (int i = 0; i < totalCount; i++) {
            int shift = i * shiftPerEachObject;
            shiftMapping.put(cachedMapping.get(i), shift);
        }
    }
}
