/*
 * Returns IntervalSerializer.INSTANCE as the kotlinx.serialization serializer on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class AlertCompanion {
    public final KSerializer serializer() {
        return IntervalSerializer.INSTANCE;
    }
}
