// Stand-in for Minecraft Forge 1.12.2's FakePlayerFactory (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.common.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.WorldServer;

public class FakePlayerFactory {
    /**
     * Cached per world; Forge caches by profile, not by world.
     */
    private static final Map<WorldServer, FakePlayer> MINECRAFT_PLAYERS = new WeakHashMap<>();

    /** The shared "[Minecraft]" fake player of a world, made once. */
    public static synchronized FakePlayer getMinecraft(WorldServer world) {
        FakePlayer p = MINECRAFT_PLAYERS.get(world);
        if (p == null) {
            p = new FakePlayer(world, "[Minecraft]");
            MINECRAFT_PLAYERS.put(world, p);
        }
        return p;
    }
}
