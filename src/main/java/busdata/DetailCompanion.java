package busdata;

import serial.TypedSerializer;

public final class DetailCompanion {
    public final TypedSerializer serializer() {
        return LtaDataMallBusApiResultSerializer.INSTANCE;
    }
}
