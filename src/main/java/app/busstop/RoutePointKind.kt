package app.busstop

/** Which end of a trip a place is chosen for (the place finder's `route_point_key_param`). */
enum class RoutePointKind {
    /**
     * A chosen place fills one of these two ends, never both.
     */
    ORIGIN,
    DESTINATION,
}
