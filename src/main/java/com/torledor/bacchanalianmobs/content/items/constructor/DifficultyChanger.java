/*
 * Abstract item base whose subclasses must report a Mode, INCREASE or DECREASE, and a double
 * amount through changerMode and amount.
 */
package com.torledor.bacchanalianmobs.content.items.constructor;

public abstract class DifficultyChanger extends BacchanalianItem {

    //----- INITIALIZATION -----//
    public DifficultyChanger(String registryName) {
        super(registryName);
    }

    //----- MODE -----//
    public enum Mode { INCREASE, DECREASE }

    protected abstract Mode changerMode();
    protected abstract double amount();

}
