package app.favorites

/**
 * A favourite bus at a stop (table `favorite_buses`); [minOfDay] is the minute of the day its live
 * alert fires, or -1 without one.
 */
data class FavoriteEntry(
    val minOfDay: Int,
    val priority: Int,
    val busStopCode: String,
    val busNumber: String,
    val customName: String
)
