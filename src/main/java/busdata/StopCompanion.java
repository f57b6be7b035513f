package busdata;

import serial.TypedSerializer;

public final class StopCompanion {
    public final TypedSerializer serializer() {
        return BusFromCloudRunApiSerializer.INSTANCE;
    }
}
