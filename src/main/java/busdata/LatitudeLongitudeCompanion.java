package busdata;

import serial.TypedSerializer;

public final class LatitudeLongitudeCompanion {
    public final TypedSerializer serializer() {
        return LatitudeLongitudeSerializer.INSTANCE;
    }
}
