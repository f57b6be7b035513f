package app.busdata

/** What [BusApiCache] holds for a request. */
sealed class CacheResult<out T> {
    /** Nothing is cached for the request. */
    data object CacheMiss : CacheResult<Nothing>()

    /** The cached answer is older than the cache's validity. */
    data object CacheExpired : CacheResult<Nothing>()

    /** The cached arrivals of a stop. */
    data class CachedList<T>(val data: T?) : CacheResult<T>()

    /** The cached bus of a service at a stop. */
    data class CachedItem<T>(val data: T?) : CacheResult<T>()
}
