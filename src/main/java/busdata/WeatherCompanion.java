/*
 * Returns WeatherDetailsSerializer.INSTANCE as the serializer on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class WeatherCompanion {
    public final KSerializer serializer() {
        return WeatherDetailsSerializer.INSTANCE;
    }
}
