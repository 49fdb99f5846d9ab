// Stand-in for Spartan Weaponry's ItemThrowingWeapon (not the real code): only what the mod calls, written from its calls.
package com.oblivioussp.spartanweaponry.item;

public class ItemThrowingWeapon extends net.minecraft.item.Item {
    public ItemThrowingWeapon() {
        this.func_77625_d(1);
    }
}
