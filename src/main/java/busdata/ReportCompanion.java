package busdata;

import serial.TypedSerializer;

public final class ReportCompanion {
    public final TypedSerializer serializer() {
        return RegionDetailsSerializer.INSTANCE;
    }
}
