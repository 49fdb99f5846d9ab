// Stand-in for Minecraft 1.12.2's WorldServer (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world;


import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkGeneratorFlat;
import net.minecraft.world.gen.ChunkProviderServer;

public class WorldServer extends World {
    public final MinecraftServer field_73061_a;

    // host: a server world for the dimension, generated flat (bedrock y0, dirt y1-2, grass y3)
    public WorldServer(MinecraftServer server, int dimension) {
        super(new WorldProvider(dimension), false);
        this.field_73061_a = server;
        if (server != null) {
            this.field_72988_C = server.getMapStorage();
        }
    }

    @Override
    protected IChunkProvider func_72970_h() {
        return new ChunkProviderServer(this, null, new ChunkGeneratorFlat(this));
    }

    @Override
    public ChunkProviderServer func_72863_F() {
        return (ChunkProviderServer) super.func_72863_F();
    }

    @Override
    public MinecraftServer func_73046_m() {
        return field_73061_a;
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        return field_73061_a.func_152344_a(task);
    }

    public boolean func_152345_ab() {
        return field_73061_a.func_152345_ab();
    }

    public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count,
                              double dx, double dy, double dz, double speed, int... params) {
        // Only records text; Minecraft sends particle packets to nearby players.
        record(String.format("particle %s x%d at %.1f %.1f %.1f", type, count, x, y, z));
    }
}
