/*
 * Server-to-client answer to RequestShieldState that records whether a lord's shield is active.
 * The handler queues a task on the client that writes the flag into RenderShield.SHIELD_ENTITIES
 * under EntityKey(dimension, entityId), replacing any earlier value for that key.
 */
package com.torledor.bacchanalianmobs.lords.network.shield;

import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.client.visualshield.RenderShield;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class ResponseShieldState implements IMessage {

    /**
     * Wire layout is short, int, boolean in that order, and fromBytes and toBytes must match it.
     */
    private short dimension;
    private int entityId;
    private boolean shieldActive;


    /**
     * Needed so the network layer can create an empty instance before fromBytes.
     */
    public ResponseShieldState() {

    }

    public ResponseShieldState(short dimension, int entityId, boolean shieldActive) {
        this.dimension = dimension;
        this.entityId = entityId;
        this.shieldActive = shieldActive;
    }

    @Override
    public void fromBytes(ByteBuf byteBuf) {
        this.dimension = byteBuf.readShort();
        this.entityId = byteBuf.readInt();
        this.shieldActive = byteBuf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf byteBuf) {
        byteBuf.writeShort(dimension);
        byteBuf.writeInt(entityId);
        byteBuf.writeBoolean(shieldActive);
    }

    public static class Handler implements IMessageHandler<ResponseShieldState, IMessage> {

        @Override
        public IMessage onMessage(ResponseShieldState message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() -> {
                // A false answer is stored as a false entry rather than removed; only
                // DeleteEntityPackage takes a key out of the map.
                RenderShield.SHIELD_ENTITIES.put(new EntityKey(message.dimension, message.entityId), message.shieldActive);
            });
            return null;
        }
    }

}
