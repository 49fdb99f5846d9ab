/*
 * Names the attack-and-defense JSON file and passes it, together with the given config directory,
 * to the shared PurpleConfigHandler constructor.
 */
package com.torledor.bacchanalianmobs.entityconfig;

import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;

import java.io.File;

public class AttackOrDefenseTemplate extends PurpleConfigHandler {

    public static final String configFileName = "attack_and_defense_config.json";


    public AttackOrDefenseTemplate(File configDir) {
        super(configDir, configFileName);
    }

}
