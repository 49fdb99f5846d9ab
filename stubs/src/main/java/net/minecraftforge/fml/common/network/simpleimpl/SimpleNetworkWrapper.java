// Stand-in for Minecraft Forge 1.12.2's SimpleNetworkWrapper (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

/**
 * A channel of indexed messages. Each send encodes the message (discriminator byte, then toBytes) into a buffer,
 * decodes a fresh instance with fromBytes and hands it to the receiving side's handler in this process.
 * The only client is the in-process one (NetworkRegistry.getClientPlayer); client-bound messages to anyone
 * else, or with no client, are encoded, decoded and dropped.
 */
public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<Integer, Class<? extends IMessage>> types = new ConcurrentHashMap<>();
    private final Map<Class<? extends IMessage>, Integer> discriminators = new ConcurrentHashMap<>();
    private final Map<Integer, IMessageHandler<IMessage, IMessage>> serverHandlers = new ConcurrentHashMap<>();
    private final Map<Integer, IMessageHandler<IMessage, IMessage>> clientHandlers = new ConcurrentHashMap<>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator,
            Side side) {
        IMessageHandler<REQ, REPLY> handler;
        try {
            // setAccessible lets a private no-argument handler constructor work, which Forge's
            // Class.newInstance call would refuse.
            java.lang.reflect.Constructor<? extends IMessageHandler<REQ, REPLY>> c = messageHandler.getDeclaredConstructor();
            c.setAccessible(true);
            handler = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to instantiate handler " + messageHandler.getName(), e);
        }
        registerMessage(handler, requestMessageType, discriminator, side);
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            IMessageHandler<? super REQ, ? extends REPLY> messageHandler, Class<REQ> requestMessageType, int discriminator,
            Side side) {
        // Forge casts the discriminator to a byte and registers it with no range or reuse check,
        // so the last registration wins; this stub rejects values outside 0 to 255 and a second
        // type on one value.
        if (discriminator < 0 || discriminator > 255) {
            throw new IllegalArgumentException("Discriminator " + discriminator + " out of range on " + channelName);
        }
        Class<? extends IMessage> old = types.get(discriminator);
        if (old != null && old != requestMessageType) {
            throw new IllegalArgumentException("Discriminator " + discriminator + " already used by " + old.getName());
        }
        types.put(discriminator, requestMessageType);
        discriminators.put(requestMessageType, discriminator);
        (side == Side.SERVER ? serverHandlers : clientHandlers)
                .put(discriminator, (IMessageHandler<IMessage, IMessage>) messageHandler);
    }

    /** Server to one player. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        IMessage decoded = roundTrip(message);
        if (player != null && player == NetworkRegistry.INSTANCE.getClientPlayer()) {
            deliver(decoded, Side.CLIENT, player);
        }
    }

    /** Client to server, from the in-process client's player. */
    public void sendToServer(IMessage message) {
        IMessage decoded = roundTrip(message);
        EntityPlayerMP p = NetworkRegistry.INSTANCE.getClientPlayer();
        if (p == null) {
            System.err.println("[" + channelName + "] sendToServer without a connected client: " + message.getClass().getName() + " dropped");
            return;
        }
        deliver(decoded, Side.SERVER, p);
    }

    /** Encodes with toBytes and decodes a fresh instance with fromBytes, as the wire would. */
    private IMessage roundTrip(IMessage message) {
        Integer disc = discriminators.get(message.getClass());
        if (disc == null) {
            throw new IllegalArgumentException("Undefined discriminator for message type " + message.getClass().getName()
                    + " in channel " + channelName);
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(disc);
        message.toBytes(buf);
        int read = buf.readUnsignedByte();
        Class<? extends IMessage> type = types.get(read);
        try {
            java.lang.reflect.Constructor<? extends IMessage> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            IMessage fresh = c.newInstance();
            fresh.fromBytes(buf.slice());
            return fresh;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to decode " + type.getName() + " in channel " + channelName, e);
        } finally {
            buf.release();
        }
    }

    private void deliver(IMessage message, Side side, EntityPlayerMP player) {
        Integer disc = discriminators.get(message.getClass());
        IMessageHandler<IMessage, IMessage> handler = (side == Side.SERVER ? serverHandlers : clientHandlers).get(disc);
        if (handler == null) {
            return;
        }
        // Client-side handlers get a null netHandler here, where Forge passes the client's play
        // handler.
        MessageContext ctx = new MessageContext(side == Side.SERVER ? new NetHandlerPlayServer(player) : null, side);
        // The handler runs at once on the sender's thread, before sendTo or sendToServer returns;
        // Forge runs it later on the receiver's network thread.
        IMessage reply = handler.onMessage(message, ctx);
        if (reply != null) {
            if (side == Side.SERVER) {
                sendTo(reply, player);
            } else {
                sendToServer(reply);
            }
        }
    }
}
