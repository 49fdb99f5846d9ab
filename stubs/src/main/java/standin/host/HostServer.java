// Stand-in host: the dedicated (or integrated) server the launcher runs. Not Minecraft's code.
package standin.host;

import java.io.File;

import net.minecraft.server.MinecraftServer;

public class HostServer extends MinecraftServer {
    private final boolean singlePlayer;

    public HostServer(File dataDir, boolean singlePlayer) {
        super(dataDir);
        this.singlePlayer = singlePlayer;
    }

    @Override
    public boolean func_71262_S() {
        return !singlePlayer;
    }

    @Override
    public boolean func_71264_H() {
        return singlePlayer;
    }
}
