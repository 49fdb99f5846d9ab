/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.torledor.bacchanalianmobs.etc.mixin;

public class CreeperAIMixin {}
