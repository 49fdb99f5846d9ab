// Stand-in for Minecraft 1.12.2's IntegratedServer (not the real code): only what the mod calls, written from its calls.
package net.minecraft.server.integrated;

// The singleplayer server (host: started by the launcher with --client).
public class IntegratedServer extends net.minecraft.server.MinecraftServer {
    public IntegratedServer(java.io.File dataDir) {
        super(dataDir);
    }

    @Override
    public boolean func_71264_H() {
        return true;
    }
}
