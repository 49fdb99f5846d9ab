/*
 * Carries a difficulty-point change from server to client and hands it to the HUD. The server
 * builds it with a delta and an optional hide flag. toBytes writes the double and then the
 * boolean, and fromBytes reads them in that same order, so the two methods must stay in step. When
 * the message arrives, the handler chooses between a visible and a hidden HUD update.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.utils.access.message;

import com.torledor.bacchanalianmobs.dynamicdifficulty.hud.DifficultyHudSimple;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketDifficultyAction implements IMessage {

    private double difficultyPoints;
    private boolean hideChanges;

    /**
     * The network layer needs this empty instance so that fromBytes can fill it.
     */
    public PacketDifficultyAction() {
        //Blank Constructor
    }

    public PacketDifficultyAction(final double difficultyPoints) {
        this.difficultyPoints = difficultyPoints;
        this.hideChanges = false;
    }

    public PacketDifficultyAction(final double difficultyPoints, final boolean hideChanges) {
        this.difficultyPoints = difficultyPoints;
        this.hideChanges = hideChanges;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.difficultyPoints = buf.readDouble();
        this.hideChanges = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeDouble(this.difficultyPoints);
        buf.writeBoolean(this.hideChanges);
    }

    public static class Handler implements IMessageHandler<PacketDifficultyAction, IMessage> {
        @Override
        public IMessage onMessage(PacketDifficultyAction message, MessageContext ctx) {
            // Global actions still update the HUD's values but skip the visible change display.
            if (!message.hideChanges) {
                // Handlers are called off the main client thread, so the HUD change is scheduled
                // on it rather than applied here.
                Minecraft.func_71410_x().func_152344_a(() -> {
                    DifficultyHudSimple.INSTANCE.updateActionPoints(message.difficultyPoints);
                });
            } else {
                Minecraft.func_71410_x().func_152344_a(() -> {
                    DifficultyHudSimple.INSTANCE.updateButNotRenderAction(message.difficultyPoints);
                });
            }
            // No reply packet is sent back to the server.
            return null;
        }
    }
}
