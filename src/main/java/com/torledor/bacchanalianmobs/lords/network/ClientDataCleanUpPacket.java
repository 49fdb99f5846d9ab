/*
 * Declares an empty class with no fields, methods or serialization.
 */
package com.torledor.bacchanalianmobs.lords.network;

public class ClientDataCleanUpPacket {

}
