/*
 * Returns the serializer supplied by TimeInterval's Companion on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class TripCompanion {
    public final KSerializer serializer() {
        return TimeInterval.Companion.serializer();
    }
}
