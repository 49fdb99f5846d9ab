// Stand-in for Minecraft 1.12.2's SoundEvents (not the real code): only what the mod calls, written from its calls.
package net.minecraft.init;

import net.minecraft.util.SoundEvent;

/** The vanilla sounds the mod names, registered in SoundEvent.field_187505_a under their ids. */
public class SoundEvents {
    public static final SoundEvent field_187544_ad = SoundEvent.registerVanilla("item.chorus_fruit.teleport");
    public static final SoundEvent field_187534_aX = SoundEvent.registerVanilla("entity.endermen.teleport");
    public static final SoundEvent field_187619_bk = SoundEvent.registerVanilla("entity.firework.launch");
    public static final SoundEvent field_187539_bB = SoundEvent.registerVanilla("entity.generic.explode");
    public static final SoundEvent field_187679_dF = SoundEvent.registerVanilla("entity.zombie.attack_door_wood");
    public static final SoundEvent field_187739_dZ = SoundEvent.registerVanilla("entity.player.burp");
    public static final SoundEvent field_187775_eP = SoundEvent.registerVanilla("entity.shulker_bullet.hit");
    public static final SoundEvent field_187777_eQ = SoundEvent.registerVanilla("entity.shulker_bullet.hurt");
    public static final SoundEvent field_187789_eW = SoundEvent.registerVanilla("entity.shulker.shoot");
    public static final SoundEvent field_187903_gc = SoundEvent.registerVanilla("enchant.thorns.hit");
}
