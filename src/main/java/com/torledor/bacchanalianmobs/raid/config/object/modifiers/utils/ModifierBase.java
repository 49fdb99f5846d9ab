package com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils;

/**
 * Base of every raid spawn modifier: holds the modifier's override mode, read from its "Override mode" key.
 */
public abstract class ModifierBase {
    /** How this modifier merges with the mob's natural settings */
    public final OverrideMode overrideMode;

    /**
     * Parses the override mode the way RaidConfig parses "MobOffense Override mode";
     * an unknown or missing name gives <code>OverrideMode.defaultValue()</code>.
     */
    public ModifierBase(String overrideModeString) {
        OverrideMode mode = OverrideMode.defaultValue();
        // Null skips valueOf, which would throw a NullPointerException rather than the
        // IllegalArgumentException caught below.
        if (overrideModeString != null) {
            try {
                // Names must match the constant exactly, case included.
                mode = OverrideMode.valueOf(overrideModeString);
            } catch (IllegalArgumentException e) {
                mode = OverrideMode.defaultValue();
            }
        }
        this.overrideMode = mode;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + " (override mode: " + this.overrideMode + ")";
    }
}
