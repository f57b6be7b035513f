package busdata;

import serial.TypedSerializer;

public final class StationCompanion {
    public final TypedSerializer serializer() {
        return TaxiAvailabilityApiResultSerializer.INSTANCE;
    }
}
