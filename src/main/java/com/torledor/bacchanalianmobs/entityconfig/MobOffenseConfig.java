/*
 * Subclass that adds nothing, forwarding its directory to the attack-and-defense template.
 */
package com.torledor.bacchanalianmobs.entityconfig;

import java.io.File;

public class MobOffenseConfig extends AttackOrDefenseTemplate {



    public MobOffenseConfig(File configDir) {
        super(configDir);

    }

}
