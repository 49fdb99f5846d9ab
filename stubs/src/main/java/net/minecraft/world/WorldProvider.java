// Stand-in for Minecraft 1.12.2's WorldProvider (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;

public class WorldProvider {
    public World field_76579_a;
    private int dimension;

    // host: a provider for the given dimension id (-1 nether: no sky light)
    public WorldProvider(int dimension) {
        this.dimension = dimension;
    }

    public void func_76558_a(World world) {
        this.field_76579_a = world;
    }

    public int getDimension() {
        return dimension;
    }

    public boolean func_191066_m() {
        return dimension != -1 && dimension != 1;
    }

    public boolean func_177500_n() {
        return dimension == -1;
    }

    // host: biome id the flat generator writes (plains, hell, sky)
    public int getBiomeId() {
        return dimension == -1 ? 8 : dimension == 1 ? 9 : 1;
    }

    public BlockPos getRandomizedSpawnPoint() {
        // Always the world spawn, without Forge's random spread.
        return field_76579_a.func_175694_M();
    }
}
