package app.favorites2

import app.bus.Bus
import app.favorites.FavoriteEntry
import app.model.BusStop

/**
 * A favourite on the home screen, with its row's [customName], live alert minute [minOfDay] and
 * [priority] (its place in a custom order), and [distance] in metres from the user (-1 unknown).
 */
sealed class RouteStop {
    abstract val customName: String
    abstract val minOfDay: Int
    abstract val priority: Int
    /**
     * The card shows the distance only when it is above 0.
     */
    abstract val distance: Float
    abstract val busStopCode: String

    /** The name shown: the custom one, else the stop's. */
    abstract val name: String

    /** The favourite's row. */
    abstract fun toEntry(): FavoriteEntry
}

/** A favourite bus at a stop, with its arrivals, and the [direction] of its route there. */
data class PlaceMarker(
    val bus: Bus,
    override val customName: String,
    override val minOfDay: Int,
    override val priority: Int,
    override val distance: Float,
    val direction: Int,
) : RouteStop() {
    override val busStopCode get() = bus.busStopCode
    /**
     * ifEmpty: a custom name of only spaces is shown as it is.
     */
    override val name get() = customName.ifEmpty { bus.busStopName }
    /**
     * The row keeps no direction.
     */
    override fun toEntry() = FavoriteEntry(minOfDay, priority, bus.busStopCode, bus.busNumber, customName)
}

/** A whole stop kept as a favourite (its row's bus number is "0SGB"). */
data class CoordinateResult(
    val stop: BusStop,
    override val customName: String,
    override val minOfDay: Int,
    override val priority: Int,
    override val distance: Float,
) : RouteStop() {
    override val busStopCode get() = stop.code
    override val name get() = customName.ifEmpty { stop.name }
    /**
     * "0SGB" marks a whole stop's row. FavoriteSyncLambda counts whole stops by that same value,
     * so both must change together.
     */
    override fun toEntry() = FavoriteEntry(minOfDay, priority, stop.code, "0SGB", customName)
}
