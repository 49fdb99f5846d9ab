/*
 * Server command that finds a player by name through the server's player list and reports the
 * number stored under each key of that player's passive-bonus compound in persistent NBT data. The
 * report is a comma-separated list of [key:amount] pairs. Each failure case sends one message and
 * returns before any list is built.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.commands;

import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandShowPassiveBonuses extends CommandBase {

    @Override
    public String func_71517_b() {
        return "showpassivebonuses";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/" + this.func_71517_b() + " <player>";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Only exactly one argument, the player name, is accepted; any other count gets the usage
        // text, e.g. "/showpassivebonuses <player>".
        if (args.length != 1) {
            sender.func_145747_a(new TextComponentString("Invalid arguments. Usage: "
                    + this.func_71518_a(sender)));
            return;
        }

        String playerName = args[0];
        EntityPlayerMP player = server.func_184103_al().func_152612_a(playerName);
        // A null lookup result means no player with that name, so no data is read.
        if (player == null) {
            sender.func_145747_a(new TextComponentString("Player not found."));
            return;
        }

        NBTTagCompound persistent = PlayerTag.getPersistent(player);

        // An existing but empty compound passes this check and produces only the header text.
        if (persistent.func_74764_b("BacchanalianMobs_Difficulty_PassiveBonuses") == false) {
            sender.func_145747_a(new TextComponentString("No any passive bonuses for this player."));
            return;
        }

        StringBuilder result = new StringBuilder("List of passive bonuses for player " + playerName + ": ");
        int size = persistent.func_74775_l("BacchanalianMobs_Difficulty_PassiveBonuses")
                .func_150296_c().size();
        int index = 0;
        for (String key : persistent.func_74775_l("BacchanalianMobs_Difficulty_PassiveBonuses")
                .func_150296_c()) {
            // Each amount is read as a double, so a stored whole number prints with a decimal,
            // e.g. 2 as 2.0.
            double amount = persistent.func_74775_l("BacchanalianMobs_Difficulty_PassiveBonuses")
                    .func_74769_h(key);

            String bonus = "[" + key + ":" + amount + "]";
            // Pre-increment makes index the 1-based position, so only the last entry gets no
            // separator: with three keys, positions 1 and 2 add ", " and 3 does not.
            if (++index < size) {
                bonus += ", ";
            }
            result.append(bonus);
        }

        sender.func_145747_a(new TextComponentString(result.toString()));

    }
}
