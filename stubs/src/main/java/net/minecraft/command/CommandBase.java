// Stand-in for Minecraft 1.12.2's CommandBase (not the real code): only what the mod calls, written from its calls.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public abstract class CommandBase implements ICommand {
    /** getRequiredPermissionLevel */
    public int func_82362_a() {
        return 4;
    }

    @Override
    public List<String> func_71514_a() {
        return Collections.emptyList();
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
        return Collections.emptyList();
    }

    @Override
    public int compareTo(ICommand other) {
        return func_71517_b().compareTo(other.func_71517_b());
    }

    /** doesStringStartWith, ignoring case */
    public static boolean func_71523_a(String original, String region) {
        return region.regionMatches(true, 0, original, 0, original.length());
    }

    /** getListOfStringsMatchingLastWord */
    public static List<String> func_71530_a(String[] args, String... possibilities) {
        return func_175762_a(args, java.util.Arrays.asList(possibilities));
    }

    /** getListOfStringsMatchingLastWord: the candidates starting with the last argument (or whose path does). */
    public static List<String> func_175762_a(String[] args, Collection<?> possibleCompletions) {
        String last = args[args.length - 1];
        List<String> list = new ArrayList<>();
        if (!possibleCompletions.isEmpty()) {
            for (Object o : possibleCompletions) {
                String s = o instanceof ResourceLocation ? o.toString() : String.valueOf(o);
                if (func_71523_a(last, s)) {
                    list.add(s);
                }
            }
            if (list.isEmpty()) {
                for (Object o : possibleCompletions) {
                    if (o instanceof ResourceLocation && func_71523_a(last, ((ResourceLocation) o).func_110623_a())) {
                        list.add(String.valueOf(o));
                    }
                }
            }
        }
        return list;
    }

    /** notifyCommandListener: the sender gets the (translated) feedback line. */
    public static void func_152373_a(ICommandSender sender, ICommand command, String translationKey, Object... args) {
        // The game sends this through the server's command listener, which also informs operators
        // and the log and follows the sendCommandFeedback rule; this stub only sends the line to
        // the sender.
        sender.func_145747_a(new TextComponentTranslation(translationKey, args));
    }
}
