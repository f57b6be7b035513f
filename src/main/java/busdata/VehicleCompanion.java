package busdata;

import serial.TypedSerializer;

public final class VehicleCompanion {
    public final TypedSerializer serializer() {
        return WeatherApiResultSerializer.INSTANCE;
    }
}
