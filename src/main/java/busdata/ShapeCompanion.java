package busdata;

import serial.TypedSerializer;

public final class ShapeCompanion {
    public final TypedSerializer serializer() {
        return BusFromLtaApiSerializer.INSTANCE;
    }
}
