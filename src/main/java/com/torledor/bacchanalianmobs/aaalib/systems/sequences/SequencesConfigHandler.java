/*
 * Points the shared config base class at Sequences.json in a given directory, and offers static
 * setters that either build a handler from a directory or store a given handler in one static
 * field.
 */
package com.torledor.bacchanalianmobs.aaalib.systems.sequences;

import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;

import java.io.File;

public class SequencesConfigHandler extends PurpleConfigHandler {

    private static SequencesConfigHandler HANDLER;
    public static final String configFileName = "Sequences.json";

    public SequencesConfigHandler(File configDir) {
        super(configDir, configFileName);
    }

    public static void setInstance(File configDir) {
        setInstance(new SequencesConfigHandler(configDir));
    }

    public static void setInstance(SequencesConfigHandler handler) {
        HANDLER = handler;
    }
}
