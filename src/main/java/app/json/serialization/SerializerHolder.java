/*
 * Returns the serializer stored in SerializerInstances on every call; the holder keeps no state of
 * its own.
 */
package app.json.serialization;

import serial.Serializer;

public final class SerializerHolder {
   public final Serializer serializer() {
      return SerializerInstances.serializer;
   }
}
