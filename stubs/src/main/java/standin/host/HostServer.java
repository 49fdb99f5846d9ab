// Stand-in host: the dedicated (or integrated) server the launcher runs. Not Minecraft's code.
// An IntegratedServer so the client can hand it out; func_71264_H tells which of the two it is.
package standin.host;

import java.io.File;

import net.minecraft.server.integrated.IntegratedServer;

public class HostServer extends IntegratedServer {
    private final boolean singlePlayer;

    public HostServer(File dataDir, boolean singlePlayer) {
        super(dataDir);
        this.singlePlayer = singlePlayer;
    }

    /**
     * Reports a dedicated server when not single-player, unlike Minecraft's IntegratedServer,
     * which always answers false.
     */
    @Override
    public boolean func_71262_S() {
        return !singlePlayer;
    }

    @Override
    public boolean func_71264_H() {
        return singlePlayer;
    }
}
