/*
 * Declares an empty class in the loot package, with no members.
 */
package com.torledor.bacchanalianmobs.content.loot;

public class ScaleLootCount {

}
