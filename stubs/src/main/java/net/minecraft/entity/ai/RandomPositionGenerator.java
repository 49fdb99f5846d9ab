// Stand-in for Minecraft 1.12.2's RandomPositionGenerator (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import java.util.Random;

import net.minecraft.entity.EntityCreature;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public class RandomPositionGenerator {
    /** Up to 10 random spots within xz/y of the creature where it can stand (lifted above solid blocks); the best-weighted wins. */
    public static Vec3d func_75463_a(EntityCreature entity, int xz, int y) {
        PathNavigate navigator = entity.func_70661_as();
        Random random = entity.func_70681_au();
        boolean found = false;
        float best = -99999.0F;
        int bx = 0, by = 0, bz = 0;
        for (int k = 0; k < 10; ++k) {
            int dx = random.nextInt(2 * xz + 1) - xz;
            int dy = random.nextInt(2 * y + 1) - y;
            int dz = random.nextInt(2 * xz + 1) - xz;
            BlockPos pos = new BlockPos(dx + entity.field_70165_t, dy + entity.field_70163_u, dz + entity.field_70161_v);
            if (!entity.func_180485_d(pos) || !navigator.func_188555_b(pos)) continue;
            while (entity.field_70170_p.func_180495_p(pos).func_185904_a().func_76220_a() && pos.func_177956_o() < 255) {
                pos = pos.func_177984_a();
            }
            float weight = entity.func_180484_a(pos);
            if (weight > best) {
                best = weight;
                bx = pos.func_177958_n() - (int) Math.floor(entity.field_70165_t);
                by = pos.func_177956_o() - (int) Math.floor(entity.field_70163_u);
                bz = pos.func_177952_p() - (int) Math.floor(entity.field_70161_v);
                found = true;
            }
        }
        return found ? new Vec3d(bx + entity.field_70165_t, by + entity.field_70163_u, bz + entity.field_70161_v) : null;
    }
}
