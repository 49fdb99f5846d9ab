package com.torledor.bacchanalianmobs.etc.datastorage.features;

/**
 * The chances are stored as bytes, so values above 127 wrap to negative numbers.
 */
public class CustomRiding {

    //Variables, final -stating that they can only be modified once, in constructor.
    public final String horseType;
    public final byte chanceBasic;
    public final byte chanceMultiplied;

    //Constructor
    public CustomRiding(String riderHorseType, byte riderChance, byte riderChanceParty) {
        this.horseType = riderHorseType;
        this.chanceBasic = riderChance;
        this.chanceMultiplied = riderChanceParty;
    }
}
