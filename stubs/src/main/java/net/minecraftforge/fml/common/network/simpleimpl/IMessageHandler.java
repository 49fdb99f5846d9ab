// Stand-in for Minecraft Forge 1.12.2's IMessageHandler (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {
    REPLY onMessage(REQ message, MessageContext ctx);
}
