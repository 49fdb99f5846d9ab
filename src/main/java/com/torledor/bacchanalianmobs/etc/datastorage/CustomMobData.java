/*
 * Declares an empty class with no fields or methods.
 */
package com.torledor.bacchanalianmobs.etc.datastorage;

public class CustomMobData {

}
