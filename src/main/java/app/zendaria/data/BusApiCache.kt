package app.zendaria.data

import app.bus.Bus
import app.logging.Logger2
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * Two independent caches, each guarded by its own Mutex so stop lookups and single-bus lookups
 * never block each other. Entries are only replaced by later saves, never removed.
 */
@OptIn(ExperimentalTime::class)
class BusApiCache {

    // Key: Stop name, Value: List of available bus lines
    private val busStopsCache = HashMap<String, List<Bus>?>()
    /**
     * Written together with busStopsCache under busStopsMutex, so every cached stop has a
     * timestamp here.
     */
    private val busStopsTimestamps = HashMap<String, Long>()

    // Key: "busLine||stopName||destination", Value: Bus object
    private val singleBusCache = HashMap<String, Bus?>()
    private val singleBusTimestamps = HashMap<String, Long>()

    // Cache validity duration in milliseconds (5 seconds)
    private val cacheValidityDuration = 5000L

    // Mutexes for thread safety
    private val busStopsMutex = Mutex()
    /**
     * kotlinx Mutex is not reentrant, so a method holding one of these locks must not call another
     * method that locks the same mutex.
     */
    private val singleBusMutex = Mutex()

    /**
     * Helper function to build cache key for single bus requests
     */
    private fun buildSingleBusKey(
        busLine: String,
        stopName: String,
        destination: Int?
    ): String = "$busLine||$stopName||${destination?.toString() ?: "null"}"

    /**
     * Get cached bus stops data if it exists and is not expired
     * @param stopName The stop name to look up
     * @return BusCacheResult indicating cache status
     */
    suspend fun getBusStopDetails(
        stopName: String
    ): BusCacheResult {
        // The lock is taken before try, so the finally block only unlocks a mutex that is actually
        // held.
        busStopsMutex.lock()
        return try {
            // Uses containsKey rather than a null check because a saved null list is a valid
            // cached value and counts as a hit.
            val isPresentInCache = busStopsCache.containsKey(stopName)
            if (!isPresentInCache) {
                Logger2.log("md-bus-buddy:::api-call-cache:::", "BusStopDetails $stopName not found")
                BusRouteRows
            } else {
                val currentTimeInMillis = Clock.System.now().toEpochMilliseconds()
                // A missing timestamp falls back to 0, which makes the entry read as outdated.
                val cacheTimestamp = busStopsTimestamps[stopName] ?: 0L

                // The age limit is inclusive. Saved at 1000, a read at 6000 is found and a read at
                // 6001 is outdated. A backwards clock step gives a negative age, which counts as
                // fresh.
                if ((currentTimeInMillis - cacheTimestamp) > cacheValidityDuration) {
                    Logger2.log("md-bus-buddy:::api-call-cache:::", "BusStopDetails $stopName outdated")
                    OutdatedCacheResult
                } else {
                    Logger2.log("md-bus-buddy:::api-call-cache:::", "BusStopDetails $stopName found in cache!")
                    // This return inside try still runs the finally block, releasing the mutex.
                    return FoundBusStopResult(
                        lines = busStopsCache[stopName] as List<Bus>?
                    )
                }
            }
        } finally {
            busStopsMutex.unlock()
        }
    }

    /**
     * Get cached single bus data if it exists and is not expired
     * @param busLine Bus line identifier
     * @param stopName Stop name to fetch
     * @param destination Direction/destination of bus
     * @return BusCacheResult indicating cache status
     */
    suspend fun getSingleBusDetails(
        busLine: String,
        stopName: String,
        destination: Int?
    ): BusCacheResult {
        singleBusMutex.lock()
        return try {
            // Must match the key built in saveSingleBusDetails, or saved entries are never found.
            val key = buildSingleBusKey(busLine, stopName, destination)
            val isPresentInCache = singleBusCache.containsKey(key)
            if (!isPresentInCache) {
                Logger2.log(
                    "md-bus-buddy:::api-call-cache:::",
                    "SingleBusDetails $busLine $stopName $destination not found"
                )
                BusRouteRows
            } else {
                val currentTimeInMillis = Clock.System.now().toEpochMilliseconds()
                val cacheTimestamp = singleBusTimestamps[key] ?: 0L

                if ((currentTimeInMillis - cacheTimestamp) > cacheValidityDuration) {
                    Logger2.log("md-bus-buddy:::api-call-cache:::", "SingleBusDetails $busLine $stopName $destination outdated")
                    OutdatedCacheResult
                } else {
                    Logger2.log("md-bus-buddy:::api-call-cache:::", "SingleBusDetails $busLine $stopName $destination found in cache!")
                    FoundSingleBusResult(
                        bus = singleBusCache[key] as Bus?
                    )
                }
            }
        } finally {
            singleBusMutex.unlock()
        }
    }

    /**
     * Save bus stops data to cache along with current timestamp
     * @param stopName The stop name to cache
     * @param busStops The list of available bus lines for this stop
     */
    suspend fun saveBusStopDetails(
        stopName: String,
        busStops: List<Bus>?
    ) {
        busStopsMutex.lock()
        try {
            // Saving again replaces the value and restarts its 5-second window.
            busStopsCache[stopName] = busStops
            busStopsTimestamps[stopName] = Clock.System.now().toEpochMilliseconds()
        } finally {
            busStopsMutex.unlock()
        }
    }

    /**
     * Save single bus data to cache along with current timestamp
     * @param busLine Bus line identifier
     * @param stopName Stop name to cache
     * @param destination Direction/destination
     * @param bus The bus object to cache
     */
    suspend fun saveSingleBusDetails(
        busLine: String,
        stopName: String,
        destination: Int?,
        bus: Bus?
    ) {
        singleBusMutex.lock()
        try {
            // A null destination becomes the text null, which cannot clash with any integer
            // destination.
            val key = buildSingleBusKey(busLine, stopName, destination)
            singleBusCache[key] = bus
            singleBusTimestamps[key] = Clock.System.now().toEpochMilliseconds()
        } finally {
            singleBusMutex.unlock()
        }
    }
}
