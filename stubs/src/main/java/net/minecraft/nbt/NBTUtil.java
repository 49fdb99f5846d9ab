// Stand-in for Minecraft 1.12.2's NBTUtil (not the real code): only what the mod calls, written from its calls.
package net.minecraft.nbt;

import java.util.UUID;

public class NBTUtil {
    public static UUID func_186860_b(NBTTagCompound tag) {
        return new UUID(tag.func_74763_f("M"), tag.func_74763_f("L"));
    }

    public static NBTTagCompound func_186862_a(UUID uuid) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74772_a("M", uuid.getMostSignificantBits());
        tag.func_74772_a("L", uuid.getLeastSignificantBits());
        return tag;
    }
}
