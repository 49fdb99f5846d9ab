// Stand-in for Minecraft Forge 1.12.2's FakePlayer (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.common.util;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;

/** A server player with no connection, used by mods to act in the world (break blocks, ...). */
public class FakePlayer extends EntityPlayerMP {
    /**
     * Takes a plain name; Forge's constructor takes a GameProfile.
     */
    public FakePlayer(WorldServer world, String name) {
        super(world, name);
    }

    @Override
    public Vec3d func_174791_d() {
        return new Vec3d(0, 0, 0);
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return false;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
    }

    @Override
    public boolean func_180431_b(DamageSource source) {
        return true;
    }

    @Override
    public void func_70645_a(DamageSource source) {
    }

    @Override
    public void func_70071_h_() {
    }
}
