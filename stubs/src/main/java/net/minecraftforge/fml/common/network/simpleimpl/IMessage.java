// Stand-in for Minecraft Forge 1.12.2's IMessage (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;

public interface IMessage {
    void fromBytes(ByteBuf buf);

    void toBytes(ByteBuf buf);
}
