// Stand-in for Minecraft 1.12.2's SPacketChangeGameState (not the real code): only what the mod calls, written from its calls.
package net.minecraft.network.play.server;

import net.minecraft.network.INetHandler;

public class SPacketChangeGameState implements net.minecraft.network.Packet<INetHandler> {
    private final int state;
    private final float value;

    public SPacketChangeGameState(int state, float value) {
        this.state = state;
        this.value = value;
    }

    @Override
    public String toString() {
        return "SPacketChangeGameState{state=" + state + ", value=" + value + "}";
    }
}
