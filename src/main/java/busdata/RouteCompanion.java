/*
 * Returns BusArrivalInfoFromLTAApiSerializer.INSTANCE as the serializer on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class RouteCompanion {
    public final KSerializer serializer() {
        return BusArrivalInfoFromLTAApiSerializer.INSTANCE;
    }
}
