package busdata

import app.bus.Bus

/** What [ApiCallCache] holds for a request. */
sealed class CacheResult

/** Nothing is cached for the request. */
data object CacheMiss : CacheResult()

/** The cached answer is older than the cache's validity. */
data object CacheExpired : CacheResult()

/** The cached buses of a stop. */
data class FoundBusStopResult(val services: List<Bus>?) : CacheResult()
