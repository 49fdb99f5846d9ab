/*
 * A server command, lord_specific, that turns its arguments into a debug book for building a
 * chosen lord. Each argument is lower-cased and stored as a string in an NBT list under
 * ABILITIES_TAG. A true SPECIFIC_SPAWN_TAG flag and the display name Ability Book go into the same
 * tag. A stack of ItemsAll.DEBUG_ITEM_LORD carrying that tag is then given to the executing
 * player. DebugEvent reads these two keys back when that player hits a mob, so the key constants
 * are the contract between the two classes.
 */
package com.torledor.bacchanalianmobs.lords.debug;

import com.torledor.bacchanalianmobs.content.ItemsAll;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public class CommandMakeSpecificLord extends CommandBase {

    /**
     * Shared with DebugEvent. If this key is renamed, books already given keep the old key,
     * DebugEvent finds no flag, and they are read as random-lord books.
     */
    public static final String SPECIFIC_SPAWN_TAG = "SpecificSpawn";
    public static final String ABILITIES_TAG = "AbilityName";

    @Override
    public String func_71517_b() {
        return "lord_specific";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/" + func_71517_b() + " <ability1> [ability2] [...]";
    }

    @Override
    public void func_184881_a(MinecraftServer server,
                              ICommandSender sender, String[] args) throws CommandException {
        // Checked before the sender type, so an empty call always reports the usage string,
        // /lord_specific <ability1> [ability2] [...], even from the console.
        if (args.length == 0) {
            throw new WrongUsageException(func_71518_a(sender), new Object[0]);
        }
        // Only players qualify, because the book is given straight to the sender's inventory.
        if (!(sender instanceof EntityPlayerMP)) {
            throw new CommandException("Only players can use this command.", new Object[0]);
        }

        EntityPlayerMP player = (EntityPlayerMP) sender;

        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74757_a(SPECIFIC_SPAWN_TAG, true);
        NBTTagList abilities = new NBTTagList();
        for (String arg : args) {
            // Locale.ROOT keeps lower-casing independent of the server locale, so FIRE becomes
            // fire on every machine. Duplicate arguments are stored as given.
            String processed = arg.toLowerCase(Locale.ROOT);
            abilities.func_74742_a(new NBTTagString(processed));
        }
        tag.func_74782_a(ABILITIES_TAG, abilities);

        NBTTagCompound display = new NBTTagCompound();
        display.func_74778_a("Name", "Ability Book");
        tag.func_74782_a("display", display);

        ItemStack debugItem = new ItemStack(ItemsAll.DEBUG_ITEM_LORD);
        debugItem.func_77982_d(tag);

        player.func_191521_c(debugItem);

        func_152373_a(sender, this,
                "Gave ability debugItem: " + Arrays.toString(args),
                new Object[0]);
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
                                      String[] args, @Nullable BlockPos targetPos) {
        List<String> list = new ArrayList<>();

        // Suggestions come from every class AbilityManager.getAllClasses returns, passed through
        // processAbilityName. The list is rebuilt on each completion request and handed with args
        // to func_175762_a.
        for (Class<? extends AbilityBase> abilityClass : AbilityManager.getAllClasses()) {
            list.add(AbilityBase.processAbilityName(abilityClass));
        }

        return func_175762_a(args, list);
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return super.func_184882_a(server, sender);
    }
}
