/*
 * Returns the serializer supplied by LTADataMallBusAPIResult's Companion on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class DetailCompanion {
    public final KSerializer serializer() {
        return LTADataMallBusAPIResult.Companion.serializer();
    }
}
