package busdata;

import serial.TypedSerializer;

public final class AlertCompanion {
    public final TypedSerializer serializer() {
        return IntervalSerializer.INSTANCE;
    }
}
