/*
 * Returns BusFromCloudRunApiSerializer.INSTANCE as the serializer on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class StopCompanion {
    public final KSerializer serializer() {
        return BusFromCloudRunApiSerializer.INSTANCE;
    }
}
