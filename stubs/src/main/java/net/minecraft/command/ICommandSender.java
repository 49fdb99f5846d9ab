// Stand-in for Minecraft 1.12.2's ICommandSender (not the real code): only what the mod calls, written from its calls.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    /** getName */
    String func_70005_c_();

    /** sendMessage */
    default void func_145747_a(ITextComponent component) {
    }

    /** canUseCommand */
    boolean func_70003_b(int permLevel, String commandName);

    /** getPosition */
    default BlockPos func_180425_c() {
        return BlockPos.field_177992_a;
    }

    /** getPositionVector */
    default Vec3d func_174791_d() {
        return Vec3d.field_186680_a;
    }

    /** getEntityWorld */
    World func_130014_f_();

    /** getServer */
    MinecraftServer func_184102_h();
}
