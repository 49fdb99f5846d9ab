// Stand-in for Minecraft 1.12.2's SoundCategory (not the real code): only what the mod calls, written from its calls.
package net.minecraft.util;

public enum SoundCategory {
    MASTER("master"),
    MUSIC("music"),
    RECORDS("record"),
    WEATHER("weather"),
    BLOCKS("block"),
    HOSTILE("hostile"),
    NEUTRAL("neutral"),
    PLAYERS("player"),
    AMBIENT("ambient"),
    VOICE("voice");

    private final String name;

    SoundCategory(String name) {
        this.name = name;
    }
}
