/*
 * Carries a new difficulty total and the total before the change from server to client for the
 * HUD's passive display. Both doubles are written and read in the same order, new total first and
 * previous total second. The handler schedules the HUD update on the client's main thread and
 * sends no reply.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access.message;

import com.torledor.bacchanalianmobs.dynamicdifficulty.hud.DifficultyHudSimple;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketDifficultyPassive implements IMessage {

    private double difficultyPoints;
    private double previousDifficultyPoints;

    /**
     * The network layer builds the message through this constructor and then fills it with
     * fromBytes.
     */
    public PacketDifficultyPassive() {
        //Blank Constructor
    }

    /**
     * For a sync, the previous value is the current total minus the last passive change, so the
     * client can show that change again.
     */
    public PacketDifficultyPassive(double difficultyPoints, double previousDifficultyPoints) {
        this.difficultyPoints = difficultyPoints;
        this.previousDifficultyPoints = previousDifficultyPoints;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.difficultyPoints = buf.readDouble();
        this.previousDifficultyPoints = buf.readDouble();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(this.difficultyPoints);
        buf.writeDouble(this.previousDifficultyPoints);
    }

    public static class Handler implements IMessageHandler<PacketDifficultyPassive, IMessage> {
        @Override
        public IMessage onMessage(PacketDifficultyPassive message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                DifficultyHudSimple.INSTANCE.updatePassivePoints(message.difficultyPoints, message.previousDifficultyPoints);
            });
            return null;
        }
    }
}
