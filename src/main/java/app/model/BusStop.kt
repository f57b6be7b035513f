package app.model

/** A bus stop of the city database (table `bus_stop_details`). */
data class BusStop(
    val code: String,
    val name: String,
    val road: String,
    val localizedName: String,
    val localizedRoad: String,
    val latitude: Double,
    val longitude: Double,
)
