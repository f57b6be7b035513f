/*
 * Immutable location reading of a timestamp, source and metadata objects, latitude and longitude
 * doubles and an int accuracy, all stored as given without validation.
 */
package model.bus;

import records.SourceInfo;

import common.Metadata;

public final class LocationFix {

    public final long timestamp;

    public final SourceInfo source;

    public final Metadata metadata;

    public final double latitude;

    public final double longitude;

    public final int accuracy;

    public LocationFix(long timestamp, SourceInfo source,
                       Metadata metadata, double latitude, double longitude, int accuracy) {
        this.timestamp = timestamp;
        this.source = source;
        this.metadata = metadata;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
