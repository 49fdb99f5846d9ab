/*
 * Holds a lord's level, ability ids and buff values as final references. The factory builds the
 * particles-only form, with both collections left null.
 */
package com.torledor.bacchanalianmobs.lords.client.data;

import java.util.List;
import java.util.Map;

public class ClientLordData {

    /**
     * Data about a lord as received by the client from the server.
     */

    public final int level;

    public final List<String> abilities;

    public final Map<Byte, Byte> buffs;

    public static ClientLordData SHOW_ONLY_PARTICLES(int level) {
        return new ClientLordData(level, null, null);
    }

    public ClientLordData(int level, List<String> abilities, Map<Byte, Byte> buffs) {

        this.level = level;
        this.abilities = abilities;
        this.buffs = buffs;
    }

    public boolean isOnlyParticles() {
        // A particles-only instance made with level 0 or below reports false here, so callers go
        // on and treat it as full data.
        return this.level > 0 && this.buffs == null && this.abilities == null;
    }
}
