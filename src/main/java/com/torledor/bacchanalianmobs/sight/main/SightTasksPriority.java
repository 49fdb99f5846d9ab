/*
 * Fixed AI task priorities for the sight feature: normal target selection 3, exact hunter 4,
 * cached omniscience 5, cached beacon 6 and beacon finder 7, each derived step adding one to the
 * step before.
 */
package com.torledor.bacchanalianmobs.sight.main;

public class SightTasksPriority {
    public static final int LOWEST_NORMAL_TARGET_SELECTION_PRIORITY = 3;
    public static final int XRAY_EXACT_PRIORITY_FOR_ABILITY_HUNTER = 4;
    public static final int XRAY_CACHED_PRIORITY_BASE = 5;
    public static final int XRAY_CACHED_PRIORITY_FOR_ABILITY_OMNISCIENCE = XRAY_CACHED_PRIORITY_BASE;   //Приоритет для способности
    public static final int XRAY_CACHED_PRIORITY_FOR_BEACON = XRAY_CACHED_PRIORITY_BASE + 1;            //Приоритет для маяков
    public static final int BEACON_FINDER_TASK_PRIORITY = XRAY_CACHED_PRIORITY_FOR_BEACON + 1;
}
