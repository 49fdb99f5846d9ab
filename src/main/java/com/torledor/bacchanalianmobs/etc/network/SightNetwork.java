/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.torledor.bacchanalianmobs.etc.network;

public class SightNetwork {}
