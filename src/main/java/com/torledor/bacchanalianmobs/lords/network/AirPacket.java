package com.torledor.bacchanalianmobs.lords.network;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.proxy.ClientProxy;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * AirPacket is class that handles the Encoding, Decoding and Handling of the air packets.
 */
public class AirPacket implements IMessage {

    /**
     * Sent as a full four-byte int; fromBytes and toBytes must keep the same single field.
     */
    private int air;

    /**
     * The no-argument constructor is needed so the network layer can create the message before
     * calling fromBytes.
     */
    public AirPacket() {
    }

    public AirPacket(int air) {
        this.air = air;
    }

    /**
     * Method that reads the air value from the buffer.
     *
     * @param buf
     * 			The ByteBuf of the network.
     */
    @Override
    public void fromBytes(ByteBuf buf) {
        air = buf.readInt();
    }

    /**
     * Method that writes the air value in the buffer.
     *
     * @param buf
     * 			The ByteBuf of the network.
     */
    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(air);
    }

    /**
     * Handler that makes a new task, then task will happen on client side, this is where client packet
     * will be send to.
     */
    public static class Handler implements IMessageHandler<AirPacket, IMessage> {
        /*
         * When the message is received, pass the air value to the proxy.
         */
        @Override
        public IMessage onMessage(AirPacket message, MessageContext ctx) {
            // Work is scheduled onto the client thread because onMessage runs on the network
            // thread, where game state must not be touched.
            ClientProxy.clientN2.func_152344_a(() -> {
                //If there is no player, an error is logged instead.
                if (ClientProxy.clientN2.field_71439_g != null) {
                    // The player is checked inside the task, since it can be gone by the time the
                    // task runs.
                    BacchanalianMobs.proxy.onAirPacket(message.air);
                } else {
                    System.err.println("Player is null!");
                }
            });
            // Returning null sends no reply.
            return null;
        }
    }

}
