/*
 * Returns the serializer supplied by RegionDetails' Companion on each call.
 */
package busdata;

import kotlinx.serialization.KSerializer;

public final class ReportCompanion {
    public final KSerializer serializer() {
        return RegionDetails.Companion.serializer();
    }
}
