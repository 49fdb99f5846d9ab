// Stand-in for Minecraft Forge 1.12.2's Side (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT,
    SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
