/*
 * Base for lord buffs: holds the type and level set by the constructor, offers empty update and
 * attack hooks, and writes both fields to NBT under Type and Level.
 */
package com.torledor.bacchanalianmobs.lords.buff.main;

import com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils.SaveToNBT;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;

public abstract class LordBuff implements SaveToNBT {
    public EnumBuffType type;
    public int buffLevel;

    public LordBuff(EnumBuffType type, int buffLevel) {
        this.type = type;
        this.buffLevel = buffLevel;
    }

    /**
     * BuffRegeneration's onUpdate takes a mob and a key, so it overloads this method rather than
     * overriding it.
     */
    public void onUpdate() {
    }

    public void onAttack(EntityLiving mob, Entity target, float defaultAmount) {
    }

    @Override
    public String toString() {
        return "LordBuff: type is " + type.toString() + ", level is " + buffLevel;
    }

    @Override
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74774_a("Type", type.getByteValue());
        tag.func_74768_a("Level", buffLevel);
        return tag;
    }
}
