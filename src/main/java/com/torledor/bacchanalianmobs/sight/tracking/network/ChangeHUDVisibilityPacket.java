/*
 * Carries an X-ray mode byte and a visibility flag, and on the client turns the matching SightHUD
 * icon on or off. toBytes and fromBytes must keep the same field order: the mode byte, then the
 * boolean. The Handler decodes the byte with SerializableEnum.fromByte and picks the cached or
 * exact icon from it.
 */
package com.torledor.bacchanalianmobs.sight.tracking.network;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;
import com.torledor.bacchanalianmobs.sight.client.SightHUD;
import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class ChangeHUDVisibilityPacket implements IMessage {

    private byte xRayMode;
    private boolean visibilityState;

    /**
     * The empty constructor lets the network layer create an instance before fromBytes fills its
     * fields.
     */
    public ChangeHUDVisibilityPacket() {}

    public ChangeHUDVisibilityPacket(byte xRayMode, boolean visibilityState) {
        this.xRayMode = xRayMode;
        this.visibilityState = visibilityState;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        xRayMode = buf.readByte();
        visibilityState = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(xRayMode);
        buf.writeBoolean(visibilityState);
    }

    public static class Handler implements IMessageHandler<ChangeHUDVisibilityPacket, IMessage> {

        @Override
        public IMessage onMessage(ChangeHUDVisibilityPacket message, MessageContext ctx) {

            EnumXRayMode enumXRayMode = SerializableEnum.fromByte(EnumXRayMode.class, message.xRayMode);

            // The byte is decoded before the lambda, and the icon change itself runs inside the
            // task handed to func_152344_a. A mode other than CACHED or EXACT changes nothing.
            Minecraft.func_71410_x().func_152344_a(() -> {

                if (enumXRayMode == EnumXRayMode.CACHED) {
                    SightHUD.changeIconCachedVisibility(message.visibilityState);
                } else if (enumXRayMode == EnumXRayMode.EXACT) {
                    SightHUD.changeIconExactVisibility(message.visibilityState);
                }
            });
            // Returning null sends no reply message.
            return null;
        }
    }
}
