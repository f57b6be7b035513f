package app.zendaria.data

import app.bus.Bus

/** What [BusApiCache] holds for a request. */
sealed class BusCacheResult

/** Nothing is cached for the request. */
data object BusRouteRows : BusCacheResult()

/** The cached answer is older than the cache's validity. */
data object OutdatedCacheResult : BusCacheResult()

/** The cached buses of a stop. */
data class FoundBusStopResult(val lines: List<Bus>?) : BusCacheResult()
