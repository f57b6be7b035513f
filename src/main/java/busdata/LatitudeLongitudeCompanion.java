/*
 * Returns LatitudeLongitudeSerializer.INSTANCE as the serializer on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class LatitudeLongitudeCompanion {
    public final KSerializer serializer() {
        return LatitudeLongitudeSerializer.INSTANCE;
    }
}
