// Stand-in for Minecraft 1.12.2's EntityPlayerMP (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends net.minecraft.entity.player.EntityPlayer {
    public NetHandlerPlayServer field_71135_a;
    public final MinecraftServer field_71133_b;
    /** host: every chat line sent to this player, as plain text, for the launcher to print. */
    public final List<String> messages = new ArrayList<String>();
    /**
     * Nothing in this stub sets either flag, so both getters always return false; Minecraft reads
     * the player's game mode instead.
     */
    private boolean creative; // host
    private boolean spectator; // host

    /** host constructor: a player named name standing in the given world. */
    public EntityPlayerMP(WorldServer world, String name) {
        super(world, name);
        this.field_71133_b = world.func_73046_m();
        this.field_71135_a = new NetHandlerPlayServer(this);
    }

    public boolean func_175149_v() { return this.spectator; }

    public boolean func_184812_l_() { return this.creative; }

    public WorldServer func_71121_q() { return (WorldServer) this.field_70170_p; }

    public MinecraftServer func_184102_h() { return this.field_71133_b; }

    public void func_145747_a(ITextComponent component) {
        this.messages.add(component.func_150260_c());
    }

    /** Moves this same player to the other dimension's world (the server's player list does the move). */
    public Entity func_184204_a(int dimensionIn) {
        if (this.field_71093_bK == dimensionIn) return this;
        this.field_71133_b.func_184103_al().func_187242_a(this, dimensionIn);
        return this;
    }
}
