/*
 * Client asks the server whether a given lord's shield is up, and the server answers with a
 * ResponseShieldState. The request carries a dimension as a short followed by an entity id as an
 * int. On the player's server world thread the handler looks up that EntityKey in
 * LordEvents.abilitiesForLord, takes the first AbilityShield it finds and echoes the dimension and
 * id back with its shieldActive flag.
 */
package com.torledor.bacchanalianmobs.lords.network.shield;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKey;
import com.torledor.bacchanalianmobs.lords.ability.AbilityShield;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.event.LordEvents;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class RequestShieldState implements IMessage {


    /**
     * Written as a short before entityId; fromBytes must read in that same order.
     */
    private short dimension;
    private int entityId;

    public RequestShieldState() {

    }

    public RequestShieldState(short dimension, int entityId) {
        this.dimension = dimension;
        this.entityId = entityId;
    }

    @Override
    public void fromBytes(ByteBuf byteBuf) {
        dimension = byteBuf.readShort();
        entityId = byteBuf.readInt();
    }

    @Override
    public void toBytes(ByteBuf byteBuf) {
        byteBuf.writeShort(dimension);
        byteBuf.writeInt(entityId);
    }

    public static class Handler implements IMessageHandler<RequestShieldState, IMessage> {

        @Override
        public IMessage onMessage(RequestShieldState message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // Starting at false means a reply is still sent when the lord is unknown or has no
                // shield ability.
                boolean shield = false;
                EntityKey key = new EntityKey(message.dimension, message.entityId);
                if (LordEvents.abilitiesForLord.get(key) != null) {
                    for (AbilityBase base : LordEvents.abilitiesForLord.get(key)) {
                        if (base instanceof AbilityShield) {
                            // Only the first AbilityShield in the list counts; later ones are
                            // never read.
                            shield = ((AbilityShield)base).shieldActive;
                            break;
                        }
                    }
                }
                // Echoing the client's own dimension and id lets the client store the answer under
                // the same key it asked about.
                ResponseShieldState response = new ResponseShieldState(message.dimension, message.entityId, shield);
                BacchanalianMobs.NETWORK.sendTo(response, player);
            });
            return null;
        }
    }

}
