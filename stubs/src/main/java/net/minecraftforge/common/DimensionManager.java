// Stand-in for Minecraft Forge 1.12.2's DimensionManager (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class DimensionManager {
    /** The loaded world of that dimension on the running server, or null. */
    public static WorldServer getWorld(int id) {
        for (WorldServer w : getWorlds()) {
            if (w.field_73011_w.getDimension() == id) {
                return w;
            }
        }
        return null;
    }

    public static WorldServer[] getWorlds() {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null || server.field_71305_c == null) {
            return new WorldServer[0];
        }
        List<WorldServer> out = new ArrayList<>();
        for (WorldServer w : server.field_71305_c) {
            if (w != null) {
                out.add(w);
            }
        }
        return out.toArray(new WorldServer[0]);
    }
}
