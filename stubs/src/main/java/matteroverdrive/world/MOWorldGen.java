// Stand-in for Matter Overdrive's MOWorldGen (not the real code): only what the mod calls, written from its calls.
package matteroverdrive.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** World generation; here only the gravitational anomalies, whose spots are kept in a host list. */
public class MOWorldGen {
    public static double GRAVITATIONAL_ANOMALY_SPAWN_CHANCE = 0.05;

    private final List<BlockPos> anomalies = Collections.synchronizedList(new ArrayList<BlockPos>());

    /** Maybe places one anomaly in the chunk, at a height between the sea level and the top of the world. */
    public void generateGravitationalAnomalies(World world, Random random, int chunkX, int chunkZ) {
        if (random.nextDouble() < GRAVITATIONAL_ANOMALY_SPAWN_CHANCE) {
            int x = chunkX * 16 + random.nextInt(16);
            int z = chunkZ * 16 + random.nextInt(16);
            int seaLevel = world.getSeaLevel();
            int y = seaLevel + random.nextInt(world.func_72800_K() - seaLevel);
            anomalies.add(new BlockPos(x, y, z));
        }
    }
}
