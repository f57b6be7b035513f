/*
 * Immutable record of one bus stop: code, name fields, area, coordinates, address details and a
 * sequence number, all set once in the constructor with no checks.
 */
package model.bus;

import app.location.LatLng;

public final class BusStop {

    public final String code;

    public final String name;

    public final String roadName;

    public final String area;

    public final LatLng coordinates;

    public final String shortName;

    public final String landmark;

    public final String address;

    /**
     * Plain int supplied by the caller; the class neither checks nor derives it.
     */
    public final int sequence;

    public BusStop(String code, String name, String roadName, String area,
                   LatLng coordinates, String shortName,
                   String landmark, String address, int sequence) {
        this.code = code;
        this.name = name;
        this.roadName = roadName;
        this.area = area;
        this.coordinates = coordinates;
        this.shortName = shortName;
        this.landmark = landmark;
        this.address = address;
        this.sequence = sequence;
    }
}
