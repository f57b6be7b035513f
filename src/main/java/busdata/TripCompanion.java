package busdata;

import serial.TypedSerializer;

public final class TripCompanion {
    public final TypedSerializer serializer() {
        return TimeIntervalSerializer.INSTANCE;
    }
}
