package busdata;

import serial.TypedSerializer;

public final class WeatherCompanion {
    public final TypedSerializer serializer() {
        return WeatherDetailsSerializer.INSTANCE;
    }
}
