/*
 * Returns the single BusRouteRows.INSTANCE as a ta.b_2 on every call.
 */
package app.model;

public final class MarkerCompanion {
    public final ta.b_2 serializer() {
        return BusRouteRows.INSTANCE;
    }
}
