/*
 * Returns BusFromLtaApiSerializer.INSTANCE as the serializer on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class ShapeCompanion {
    public final KSerializer serializer() {
        return BusFromLtaApiSerializer.INSTANCE;
    }
}
