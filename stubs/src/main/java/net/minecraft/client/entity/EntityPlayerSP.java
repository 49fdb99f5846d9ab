// Stand-in for Minecraft 1.12.2's EntityPlayerSP (not the real code): only what the mod calls, written from its calls.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/** The client's own player, in the client world; the host copies the server player into it each tick. */
public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(World world, String name) {
        super(world, name);
    }

    public boolean func_175149_v() { return false; }

    public boolean func_184812_l_() { return false; }
}
