// Stand-in for Minecraft 1.12.2's SPacketExplosion (not the real code): only what the mod calls, written from its calls.
package net.minecraft.network.play.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.INetHandler;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

/** Tells a client of a blast: centre, strength, the blocks it removes and the push its player gets. */
public class SPacketExplosion implements net.minecraft.network.Packet<INetHandler> {
    private final double posX;
    private final double posY;
    private final double posZ;
    private final float strength;
    private final List<BlockPos> affectedBlockPositions;
    private final Vec3d playerKnockback;

    public SPacketExplosion(double x, double y, double z, float strength, List<BlockPos> affectedBlocks, Vec3d knockback) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.strength = strength;
        this.affectedBlockPositions = new ArrayList<>(affectedBlocks);
        // The game narrows each push component to float; this keeps doubles.
        this.playerKnockback = knockback == null ? Vec3d.field_186680_a : knockback;
    }

    @Override
    public String toString() {
        return "SPacketExplosion{" + strength + " at " + posX + ", " + posY + ", " + posZ + ", "
            + affectedBlockPositions.size() + " blocks, push " + playerKnockback + "}";
    }
}
