// Stand-in for Minecraft 1.12.2's PlayerList (not the real code): only what the mod calls, written from its calls.
package net.minecraft.server.management;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    public final MinecraftServer field_72400_f;
    public final List<EntityPlayerMP> field_72404_b = new CopyOnWriteArrayList<>();
    public int field_72402_d = 10;

    public PlayerList(MinecraftServer server) {
        this.field_72400_f = server;
    }

    public List<EntityPlayerMP> func_181057_v() {
        return field_72404_b;
    }

    @Nullable
    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : field_72404_b) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public String[] func_72369_d() {
        String[] names = new String[field_72404_b.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = field_72404_b.get(i).func_70005_c_();
        }
        return names;
    }

    public int func_72395_o() {
        return field_72402_d;
    }

    // host: logs the player in: joins its world and the list, then FML PlayerLoggedInEvent
    public void addPlayer(EntityPlayerMP player) {
        field_72404_b.add(player);
        player.func_71121_q().func_72838_d(player);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent(player));
    }

    // playerLoggedOut: FML PlayerLoggedOutEvent, then the player leaves its world and the list
    public void func_72367_e(EntityPlayerMP player) {
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedOutEvent(player));
        player.func_71121_q().func_72900_e(player);
        player.func_71121_q().removeEntityNow(player);
        field_72404_b.remove(player);
    }

    // recreatePlayerEntity: a new player object for the same name at the world spawn; Forge's Clone event
    // (the persisted NBT is carried over first, as Forge does), then FML PlayerRespawnEvent
    public EntityPlayerMP func_72368_a(EntityPlayerMP old, int dimension, boolean conqueredEnd) {
        WorldServer oldWorld = old.func_71121_q();
        oldWorld.func_72900_e(old);
        oldWorld.removeEntityNow(old);
        WorldServer world = field_72400_f.func_71218_a(dimension);
        EntityPlayerMP player = new EntityPlayerMP(world, old.func_70005_c_());
        // the new player takes over the old one's connection, so packets sent during respawn reach the client
        if (net.minecraftforge.fml.common.network.NetworkRegistry.INSTANCE.getClientPlayer() == old) {
            net.minecraftforge.fml.common.network.NetworkRegistry.INSTANCE.setClientPlayer(player);
        }
        String persisted = EntityPlayer.PERSISTED_NBT_TAG;
        if (old.getEntityData().func_74764_b(persisted)) {
            player.getEntityData().func_74782_a(persisted, old.getEntityData().func_74775_l(persisted).func_74737_b());
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !conqueredEnd));
        // Always the world spawn here; the game uses the player's bed spawn when it has a valid
        // one.
        BlockPos spawn = world.func_175694_M();
        player.func_70107_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D);
        world.func_72838_d(player);
        int index = field_72404_b.indexOf(old);
        if (index >= 0) {
            field_72404_b.set(index, player);
        } else {
            field_72404_b.add(player);
        }
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerRespawnEvent(player, conqueredEnd));
        return player;
    }

    // changePlayerDimension: the same player object moves to the other world, then FML PlayerChangedDimensionEvent
    public void func_187242_a(EntityPlayerMP player, int dimension) {
        int from = player.field_71093_bK;
        WorldServer target = field_72400_f.func_71218_a(dimension);
        if (target == null || from == dimension) {
            return;
        }
        // The position is kept as it is; the game moves the player through a teleporter, which
        // scales coordinates for the nether.
        player.func_71121_q().removeEntityNow(player);
        player.field_71093_bK = dimension;
        player.field_70170_p = target;
        target.func_72838_d(player);
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerChangedDimensionEvent(player, from, dimension));
    }
}
