/*
 * Declares the AllInventories class with no fields or methods.
 */
package com.torledor.bacchanalianmobs.etc.utils.player.inventory;

public class AllInventories
{

}
