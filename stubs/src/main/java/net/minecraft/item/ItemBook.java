// Stand-in for Minecraft 1.12.2's ItemBook (not the real code): only what the mod calls, written from its calls.
package net.minecraft.item;

public class ItemBook extends net.minecraft.item.Item {
}
