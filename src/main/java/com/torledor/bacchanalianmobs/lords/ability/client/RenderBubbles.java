/*
 * Declares an empty client-side class with no fields, methods or behavior.
 */
package com.torledor.bacchanalianmobs.lords.ability.client;

public class RenderBubbles
{
}
