/*
 * Server command that starts a raid for a named online player using a named raid profile. It
 * resolves the player, builds a RaidProfile for that player from the named config through
 * RaidConfig.getRaidProfileByName, and hands the result to RaidScheduler.startRaidForPlayer. Each
 * failure (too few arguments, unknown player, profile that cannot be built) is reported to the
 * sender as a chat message, and no raid is started. Tab completion offers online player names for
 * the first argument and configured profile names for the second.
 */
package com.torledor.bacchanalianmobs.raid.command;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.raid.config.RaidConfig;
import com.torledor.bacchanalianmobs.raid.config.RaidConfigHandler;
import com.torledor.bacchanalianmobs.raid.config.object.RaidProfile;
import com.torledor.bacchanalianmobs.raid.scheduler.RaidScheduler;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class StartRaidForPlayer extends CommandBase {
    @Override
    public String func_71517_b() {
        return "startraid";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/startraid <player> <profile>";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // At least the player name and one word of profile name are needed; with fewer, the sender
        // gets the usage text and nothing else runs.
        if (args.length < 2) {
            sender.func_145747_a(new TextComponentString("Invalid arguments. Usage: " + func_71518_a(sender)));
            if (BacchanalianMobs.debug) {
                System.out.println("Arguments count: " + args.length);
            }
            return;
        }

        // The profile name may contain spaces, so join all remaining arguments
        String profileName = "";
        // Arguments from index 1 onward are joined with single spaces, e.g. {"Steve", "Night",
        // "Siege"} gives the profile name "Night Siege".
        for (int i = 1; i < args.length; i++) {
            if (i > 1) {
                profileName += " ";
            }
            profileName += args[i];
        }

        EntityPlayerMP player;
        // A null lookup result and a NullPointerException thrown during the lookup both get the
        // same not-online message.
        try {
            player = server.func_184103_al().func_152612_a(args[0]);
            if (player == null) {
                sender.func_145747_a(new TextComponentString("Error! Player with name " + args[0] + " does not exist or not online!"));
                return;
            }
        } catch (NullPointerException e) {
            sender.func_145747_a(new TextComponentString("Error! Player with name " + args[0] + " does not exist or not online!"));
            return;
        }

        RaidProfile profile = null;
        try {
            // The target player's own world is passed on, so world-dependent parts of the profile
            // are built against it; no raid number or raid conditions are checked on this path.
            profile = RaidConfig.getRaidProfileByName(profileName, player, player.field_70170_p);
        } catch (Exception e) {
            sender.func_145747_a(new TextComponentString("Something went wrong with getting profile named \"" + profileName + "\""));
            return;
        }

        // getRaidProfileFromConfig catches its own parse errors and returns null, so a bad profile
        // usually lands here rather than in the catch above.
        if (profile != null) {
            RaidScheduler.startRaidForPlayer(player, profile, false, true);
        } else {
            sender.func_145747_a(new TextComponentString("Something went wrong with getting profile named \"" + profileName + "\""));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos pos) {
        // The first argument completes to online player names, the second to
        // RaidConfigHandler.profileNames, and any later argument to nothing, so only the first
        // word of a multi-word profile name is completed.
        if (args.length == 1) {
            return func_71530_a(args, server.func_71213_z());
        } else if (args.length == 2) {
            return func_175762_a(args, RaidConfigHandler.profileNames);
        } else {
            return Collections.<String>emptyList();
        }
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return super.func_184882_a(server, sender);
    }
}
