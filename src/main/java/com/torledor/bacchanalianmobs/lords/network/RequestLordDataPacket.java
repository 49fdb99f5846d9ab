/*
 * Client-to-server request that carries a single entity id and is answered with a
 * ClientLordDataPacket. The handler queues its work on the requesting player's server world and
 * looks the id up in that player's world. Entities that are not lords get failResponse, lords with
 * hidden data get a particles-only packet or failResponse, and visible lords get their level,
 * abilities and buffs read from the entity's NBT. An id that resolves to no EntityLiving gets no
 * reply at all.
 */
package com.torledor.bacchanalianmobs.lords.network;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.lords.LordsMain;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * RequestLordDataPacket
 *
 * Sent from Client to Server
 * Requested Data about the 'stateful entity' with the attached entityId
 **/
@SuppressWarnings("ALL")
public class RequestLordDataPacket implements IMessage {

    /**
     * Sole payload, sent as one int; toBytes and fromBytes must keep the same single-int layout.
     */
    private int entityId;

    /**
     * The no-argument constructor lets the network layer create an empty instance before fromBytes
     * fills entityId.
     */
    public RequestLordDataPacket() {
    }

    public RequestLordDataPacket(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void fromBytes(ByteBuf byteBuf) {
        entityId = byteBuf.readInt();
    }

    @Override
    public void toBytes(ByteBuf byteBuf) {
        byteBuf.writeInt(entityId);
    }

    public static class Handler implements IMessageHandler<RequestLordDataPacket, IMessage> {
        @Override
        public IMessage onMessage(RequestLordDataPacket packet, MessageContext ctx) {
            //Use lambda, scheduler => only execute on SERVER SIDE
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The lookup runs inside the queued task, so onMessage returns null and every reply
            // goes out separately through NETWORK.sendTo to the same player.
            player.func_71121_q().func_152344_a(() -> {
                Entity entity = player.field_70170_p.func_73045_a(packet.entityId);
                // A missing entity or a non-living one falls through without any reply, so the
                // client waits without an answer for that id.
                if (entity instanceof EntityLiving) {
                    EntityLiving entityLiving = (EntityLiving) entity;
                    if (!LordsMain.isLord(entityLiving)) {
                        BacchanalianMobs.NETWORK.sendTo(failResponse(packet.entityId), player);
                        return;
                    }
                    NBTTagCompound tags = entityLiving.getEntityData().func_74775_l("BacchanalianMobs_LORD_LordDataAll");
                    int level = tags.func_74762_e("BacchanalianMobs_LORD_LordLevel");
                    //Check if all data needs to be send:
                    if (LordsMain.isLordDataHiddenForClients(entityLiving)) {
                        // Hidden lords either reveal just their level for particles or look
                        // exactly like a non-lord to the client.
                        if (LordsMain.showOnlyParticlesForClients(entityLiving)) {
                            BacchanalianMobs.NETWORK.sendTo(ClientLordDataPacket.SHOW_ONLY_PARTICLES(packet.entityId, level), player);
                        } else
                            BacchanalianMobs.NETWORK.sendTo(failResponse(packet.entityId), player);
                        return;
                    }
                    //Build Packet!
                    List<String> abilities = new ArrayList<>();
                    // Each child compound under the abilities tag becomes one string via
                    // AbilityBase.fromNBT; list order follows the tag's key iteration.
                    for (String key : tags.func_74775_l("BacchanalianMobs_LORD_LordAbilities").func_150296_c()) {
                        NBTTagCompound abilityTag = tags.func_74775_l("BacchanalianMobs_LORD_LordAbilities").func_74775_l(key);
                        abilities.add(AbilityBase.fromNBT(abilityTag));
                    }
                    Map<Byte, Byte> buffs = new HashMap<>();
                    // Buffs are keyed by their Type byte, so two entries with the same Type keep
                    // only the Level of the one iterated last.
                    for (String key : tags.func_74775_l("BacchanalianMobs_LORD_LordBuffs").func_150296_c()) {
                        NBTTagCompound buffTag = tags.func_74775_l("BacchanalianMobs_LORD_LordBuffs").func_74775_l(key);
                        byte buffType = buffTag.func_74771_c("Type");
                        byte buffLevel = buffTag.func_74771_c("Level");
                        buffs.put(buffType, buffLevel);
                    }
                    // Both collections are non-null here, so the client builds a full
                    // ClientLordData even when a lord has no abilities or buffs.
                    ClientLordDataPacket response = new ClientLordDataPacket(packet.entityId, level, abilities, buffs);
                    BacchanalianMobs.NETWORK.sendTo(response, player);

                }
            });
            return null;
        }
    }

    /**
     * Convenience overload that resolves the entity's id and delegates.
     */
    public static ClientLordDataPacket failResponse(Entity entity) {
        return failResponse(entity.func_145782_y());
    }

    public static ClientLordDataPacket failResponse(int entityId) {
        // Level -99 with empty but non-null collections: the client's particles-only branch needs
        // null collections and a positive level, so it stores a full ClientLordData with level -99
        // instead.
        return new ClientLordDataPacket(entityId, -99, new ArrayList<>(), new HashMap<>());
    }
}
