package app.buses.ui

/**
 * A stop picked as a favourite during quick setup, with the buses that call there and the
 * ones chosen of them (none chosen: the whole stop becomes a favourite).
 */
data class FavoriteSetupItem(
    @JvmField val busStopCode: String,
    @JvmField val busStopName: String,
    @JvmField val busStopRoad: String,
    @JvmField val busNumbers: List<String>,
    @JvmField val selectedBusNumbers: List<String>,
)
