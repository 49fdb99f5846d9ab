/*
 * Stores a set of EnumSpecialProperty values as bits in one int. add ORs a property's mask in,
 * remove clears it, and has is true when any bit of the mask is set.
 */
package com.torledor.bacchanalianmobs.aaalib.config;

public class SpecialConfig {
    /**
     * Zero means no properties. setFlags replaces the whole bit set without checking any masks.
     */
    private int flags = 0;



    public SpecialConfig() {}
    public SpecialConfig(EnumSpecialProperty... properties) {
        for (EnumSpecialProperty property : properties) {
            add(property);
        }
    }

    public void add(EnumSpecialProperty p) {
        flags |= p.getMask();
    }

    public void remove(EnumSpecialProperty p) {
        flags &= ~p.getMask();
    }

    public void set(EnumSpecialProperty... properties) {
        clear();
        for (EnumSpecialProperty property : properties) {
            add(property);
        }
    }

    public void clear() {
        flags = 0;
    }

    public boolean has(EnumSpecialProperty p) {
        return (flags & p.getMask()) != 0;
    }


    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
