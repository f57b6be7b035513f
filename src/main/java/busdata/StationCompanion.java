/*
 * Returns the serializer supplied by TaxiAvailabilityApiResult's Companion on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class StationCompanion {
    public final KSerializer serializer() {
        return TaxiAvailabilityApiResult.Companion.serializer();
    }
}
