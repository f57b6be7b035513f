package busdata;

import serial.TypedSerializer;

public final class RouteCompanion {
    public final TypedSerializer serializer() {
        return BusArrivalInfoFromLTAApiSerializer.INSTANCE;
    }
}
