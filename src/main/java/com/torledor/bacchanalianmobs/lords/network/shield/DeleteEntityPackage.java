/*
 * Client-bound message carrying one entity id that drops that entity's shield render state. The
 * handler queues a task on the client that removes the RenderShield.SHIELD_ENTITIES entry keyed by
 * the local player's current dimension and the received id.
 */
package com.torledor.bacchanalianmobs.lords.network.shield;

import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.client.visualshield.RenderShield;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class DeleteEntityPackage implements IMessage {

    /**
     * Only payload, sent as a single int.
     */
    private int entityId;

    public DeleteEntityPackage() {

    }

    public DeleteEntityPackage(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void fromBytes(ByteBuf byteBuf) {
        this.entityId = byteBuf.readInt();
    }

    @Override
    public void toBytes(ByteBuf byteBuf) {
        byteBuf.writeInt(entityId);
    }

    public static class Handler implements IMessageHandler<DeleteEntityPackage, IMessage> {

        @Override
        public IMessage onMessage(DeleteEntityPackage message, MessageContext ctx) {
            // The dimension comes from the client player rather than the message, so an entry
            // stored under a different dimension is left in place.
            Minecraft.func_71410_x().func_152344_a(() -> {
                // The lord died near this player, so it is in the client player's dimension.
                RenderShield.SHIELD_ENTITIES.remove(new EntityKey((short) Minecraft.func_71410_x().field_71439_g.field_71093_bK, message.entityId));
            });
            return null;
        }
    }

}
