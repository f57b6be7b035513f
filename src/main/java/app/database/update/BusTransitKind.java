/*
 * Enumerates bus stop, bus route and bus number categories, each declared with a string argument.
 */
package app.database.update;

public enum BusTransitKind {
    BUS_STOP("bus_stop_details"),
    BUS_ROUTE("bus_routes"),
    BUS_NUMBERS("bus_stop_bus_numbers_details");

    BusTransitKind(String s) {
    }
}
