package app.model

/** A bus stop of the city database (table `bus_stop_details`). */
data class BusStop(
    @JvmField val code: String,
    @JvmField val name: String,
    @JvmField val road: String,
    @JvmField val localizedName: String,
    @JvmField val localizedRoad: String,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
)
