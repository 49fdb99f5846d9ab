package com.torledor.bacchanalianmobs.aaalib.systems.conditions.utils;

import net.minecraft.server.MinecraftServer;

public class GetRenderDistance {
    /**
     * The view distance in chunks that the server gives the players of the dimension, or 0 when
     * there is no server or player list yet. Every dimension shares the server's view distance.
     */
    public static int getRenderDistance(MinecraftServer server, int dimension) {
        // A 0 here makes IsWithinRenderDistance accept only the entity's own chunk.
        if (server == null || server.func_184103_al() == null) {
            return 0;
        }
        return server.func_184103_al().func_72395_o();
    }
}
