package com.torledor.bacchanalianmobs.lords.network;

import com.torledor.bacchanalianmobs.lords.client.data.ClientDataStorage;
import com.torledor.bacchanalianmobs.lords.client.data.ClientLordData;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * ClientLordDataPacket
 *
 * Sent from Server to Client
 * Contains all data a client needs to know about a Lord.
 *
 * Data includes:
 * - LordLevel, List of Abilities, Mob Buffs
 **/
@SuppressWarnings("unused")
public class ClientLordDataPacket implements IMessage {

    /**
     * Entity ID on the client's world, resolved again when the packet is handled.
     */
    private int entityId;

    private int level;

    //List of Abilities, will be null if RequestLordDataPacket lord does not allow to see list
    private List<String> abilities;
    //List of Buffs, will be null if RequestLordDataPacket lord does not allow to see list
    private Map<Byte, Byte> buffs;

    /**
     * Method that will be responsible for the Level only packets.
     *
     * @param entityId
     * 			The ID of the entity that will receive the particles.
     * @param level
     *          The level the entity will receive.
     *
     * @return  The packet that will only contain the Level & Particles.
     */
    public static ClientLordDataPacket SHOW_ONLY_PARTICLES(int entityId, int level) {
        // Both lists are null here, which the handler reads as a particles-only packet when the
        // level is above zero.
        return new ClientLordDataPacket(entityId, level, null, null);
    }

    /**
     * The no-argument constructor is needed so the network layer can create the message before
     * calling fromBytes.
     */
    public ClientLordDataPacket() {
    }

    /**
     * Creates the packet with the lord information that will be send to the Client.
     *
     * @param entityId
     * 			The ID of the entity that will receive the particles.
     * @param level
     *          The level the entity will receive.
     * @param abilities
     *          The list of the required Abilities.
     * @param buffs
     *          The list of the required buffs.
     */
    public ClientLordDataPacket(int entityId, int level, List<String> abilities,
                                Map<Byte, Byte> buffs) {
        this.entityId = entityId;
        this.level = level;
        this.abilities = abilities;
        this.buffs = buffs;
    }

    /**
     * Gets the data buffer from the earlier creation and places that in the fields.
     *
     * @param byteBuf
     * 			The data buffer that will be received.
     */
    @Override
    public void fromBytes(ByteBuf byteBuf) {
        // The read order must match toBytes exactly: id, level, then each optional list behind its
        // presence flag.
        entityId = byteBuf.readInt();
        level = byteBuf.readInt();
        if (byteBuf.readBoolean()) {
            int abilitiesSize = byteBuf.readInt();
            // The size comes from the sender; a negative value makes the ArrayList constructor
            // throw.
            abilities = new ArrayList<>(abilitiesSize);
            for (int i = 0; i < abilitiesSize; i++) {
                abilities.add(ByteBufUtils.readUTF8String(byteBuf));
            }
        } else {
            // The flag keeps null apart from an empty list, which the handler treats differently.
            abilities = null;
        }
        if (byteBuf.readBoolean()) {
            int buffsSize = byteBuf.readInt();
            buffs = new HashMap<>(buffsSize);
            for (int i = 0; i < buffsSize; i++) {
                byte key = byteBuf.readByte();
                byte value = byteBuf.readByte();
                // Buff type and level each take one byte, so both are limited to -128 to 127.
                buffs.put(key, value);
            }
        } else {
            buffs = null;
        }
    }

    /**
     * Method that writes the data in a defined order so the client can read and receive the information.
     *
     * @param byteBuf
     * 			The data buffer that will be sent.
     */
    @Override
    public void toBytes(ByteBuf byteBuf) {
        byteBuf.writeInt(entityId);
        byteBuf.writeInt(level);
        // A presence flag goes before each list so that null survives the round trip as null
        // instead of becoming empty.
        if (abilities == null) {
            byteBuf.writeBoolean(false);
        } else {
            byteBuf.writeBoolean(true);
            byteBuf.writeInt(abilities.size());
            for (String ability : abilities) {
                ByteBufUtils.writeUTF8String(byteBuf, ability);
            }
        }
        if (buffs == null) {
            byteBuf.writeBoolean(false);
        } else {
            byteBuf.writeBoolean(true);
            // The map entry count is written first so the reader knows how many byte pairs follow.
            byteBuf.writeInt(buffs.size());
            for (Map.Entry<Byte, Byte> entry : buffs.entrySet()) {
                byteBuf.writeByte(entry.getKey());
                byteBuf.writeByte(entry.getValue());
            }
        }
    }

    /**
     * Handler that makes a new task, then task will happen on client side, this is where client packet
     * will be send to.
     */
    public static class Handler implements IMessageHandler<ClientLordDataPacket, IMessage> {

        /*
         * When the message is received, set the data accordingly
         * OVERRIDE totally based on the received packet
         */
        @Override
        public IMessage onMessage(ClientLordDataPacket packet, MessageContext ctx) {
            // Runs on the client thread, since the world and entities must not be read from the
            // network thread.
            Minecraft.func_71410_x().func_152344_a(() -> {
                Entity entity = Minecraft.func_71410_x().field_71441_e.func_73045_a(packet.entityId);
                //Safety-Check & Cast
                if (!(entity instanceof EntityLiving)) {
                    // Unknown or non-living IDs are dropped silently, for example when the entity
                    // has already left the client's view.
                    return;
                }
                //Check if only level should be send
                ClientLordData clientData;
                // A level of zero or less with no lists is stored as ordinary data rather than
                // particles-only.
                if (packet.buffs == null && packet.abilities == null && packet.level > 0) {
                    // Particles-only needs both lists null; the fail response sends empty lists,
                    // so it goes to the other branch with level -99.
                    clientData = ClientLordData.SHOW_ONLY_PARTICLES(packet.level);
                } else {
                    clientData = new ClientLordData(packet.level, packet.abilities,
                            packet.buffs);
                }
                //Finally put everything into the Map
                ClientDataStorage.storeData(packet.entityId, clientData);
            });
            return null;
        }

    }

}
