/*
 * Immutable latitude/longitude pair serialized through LatitudeLongitudeSerializer, with
 * value-based equality, hashing and a readable toString; the constructor checks that both fields
 * were present in decoded input.
 */
package busdata;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable(with = LatitudeLongitudeSerializer.class)
public final class LatitudeLongitude {
    public static final LatitudeLongitudeCompanion Companion = new LatitudeLongitudeCompanion();
    public final double latitude;
    public final double longitude;

    public LatitudeLongitude(int presentFields, double latitude, double longitude) {
        // presentFields is a bitmask in which bit 0 and bit 1 must both be set; for example 1
        // gives 1 & 3 = 1, not 3, so construction fails with a missing-field exception.
        if (3 != (presentFields & 3)) {
          PluginExceptionsKt.throwMissingFieldException(presentFields, 3, LatitudeLongitudeSerializer.INSTANCE.getDescriptor());
          throw null;
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatitudeLongitude)) return false;
        LatitudeLongitude other = (LatitudeLongitude) o;
        // Double.compare rather than == makes NaN equal to NaN and 0.0 differ from -0.0, matching
        // Double.hashCode so equal objects hash alike.
        if (Double.compare(this.latitude, other.latitude) != 0) return false;
        return Double.compare(this.longitude, other.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(this.latitude);
        result = result * 31 + Double.hashCode(this.longitude);
        return result;
    }

    @Override
    public final String toString() {
        // For latitude 1.3 and longitude 103.8 this builds "LatitudeLongitude(latitude=1.3,
        // longitude=103.8)".
        StringBuilder sb = new StringBuilder("LatitudeLongitude(latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(")");
        return sb.toString();
    }
}
