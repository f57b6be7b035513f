/*
 * Returns the serializer supplied by WeatherApiResult's Companion on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class VehicleCompanion {
    public final KSerializer serializer() {
        return WeatherApiResult.Companion.serializer();
    }
}
