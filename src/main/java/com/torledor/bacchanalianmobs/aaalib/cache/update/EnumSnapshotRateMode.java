package com.torledor.bacchanalianmobs.aaalib.cache.update;

import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;

public enum EnumSnapshotRateMode {
	/** If the CompiledDataObject doesn't override it - take the parent's */
	DEFAULT,
	/** Still trying to go the way so there's no need to signal about changes */
	NORMAL,
	/** Signal to upgrade the {@link com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumUpdateFrequencyMode} to higher quality */
	SOFT_INCREASE,
	/** Signal to holy force upgrade the {@link com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumUpdateFrequencyMode} to its limit */
	HARD_INCREASE,
	/** Signal to downgrade the {@link com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumUpdateFrequencyMode} to lower quality */
	SOFT_DECREASE,
	/** Signal to forcefully downgrade the {@link com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumUpdateFrequencyMode} due to the lag and the server requires some serious saving */
	HARD_DECREASE;

	/**
	 * The checks run in order. The two decrease thresholds are tested before either increase
	 * threshold, and each hard threshold before its soft one, so if thresholds overlap, the lag
	 * response wins. A value between the TARGET_MSPT and MAXIMUM_MSPT bounds yields NORMAL.
	 */
	public static EnumSnapshotRateMode getActualMode(int currentMSPT) {
		if (currentMSPT >= WorldLoadEventHandler.DANGER_MSPT) {
			return HARD_DECREASE;
		}
		if (currentMSPT >= WorldLoadEventHandler.MAXIMUM_MSPT) {
			return SOFT_DECREASE;
		}
		// Both increase checks are inclusive (<=), and both decrease checks are inclusive (>=).
		if (currentMSPT <= WorldLoadEventHandler.LOW_ENOUGH_MPST) {
			return HARD_INCREASE;
		}
		if (currentMSPT <= WorldLoadEventHandler.TARGET_MSPT) {
			return SOFT_INCREASE;
		}
		return NORMAL;
	}

	public static EnumSnapshotRateMode getDefaultMode() {
		return NORMAL;
	}

}
