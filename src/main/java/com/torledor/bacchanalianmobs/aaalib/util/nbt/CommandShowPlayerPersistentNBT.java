/*
 * Server command "shownbt" that lists every entry of the calling player's persistent NBT compound
 * in chat. It obtains the compound through PlayerTag.getPersistent, so running it creates an empty
 * compound if none exists. Other senders get a refusal message instead.
 */
package com.torledor.bacchanalianmobs.aaalib.util.nbt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandShowPlayerPersistentNBT extends CommandBase {
    public String func_71517_b() {
        return "shownbt";
    }

    public String func_71518_a(ICommandSender sender) {
        return "/shownbt — show persistent NBT tag of the current player";
    }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Senders that are not EntityPlayerMP, such as the server console, are refused.
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new TextComponentString("Only for players!"));
        } else {
            EntityPlayerMP player = (EntityPlayerMP)sender;
            NBTTagCompound tag = PlayerTag.getPersistent(player);
            List<String> result = new ArrayList<>();

            // Entries are collected first so the total count can be sent before them; with an
            // empty compound only "Total number of tags: 0" appears.
            for (String key : tag.func_150296_c()) {
                String entry = "Tag '" + key + "' with value: " + tag.func_74781_a(key);
                result.add(entry);
            }

            sender.func_145747_a(new TextComponentString("Total number of tags: " + result.size()));

            for (String entry : result) {
                sender.func_145747_a(new TextComponentString(entry));
            }

        }
    }
}
