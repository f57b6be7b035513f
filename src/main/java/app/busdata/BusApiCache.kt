/*
 * Keeps in-memory copies of bus-stop arrival lists and single-bus lookups so requests within five
 * seconds can reuse them. Each cache is a value map plus a store-time map under its own mutex, so
 * the two caches never block each other. A get returns CacheMiss if nothing was stored,
 * CacheExpired if the entry is over 5000 ms old, or the stored value. A put overwrites the entry
 * and restarts its clock; stale entries are only replaced, never removed.
 */
package app.busdata

import app.logging.Logger2
import app.bus.Bus
import kotlinx.coroutines.sync.Mutex
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class BusApiCache {

    companion object {
        /**
         * Joins the parts with "||", and a null part renders as the text null: ("S1", "1A", 2)
         * gives "S1||1A||2" and ("S1", "1A", null) gives "S1||1A||null".
         */
        fun cacheKey(busStopId: String?, busNo: String?, variant: Int?): String {
            return "$busStopId||$busNo||${variant?.toString() ?: "null"}"
        }
    }

    private val busStopResults = HashMap<String, List<BusFromAPI>>()
    /**
     * Store times in epoch milliseconds, written with busStopResults under the same lock, so any
     * cached stop has a time.
     */
    private val busStopTimes = HashMap<String, Long>()
    private val singleBusResults = HashMap<String, Bus?>()
    private val singleBusTimes = HashMap<String, Long>()

    /**
     * HashMap is not safe for concurrent use, so each map pair is touched only while its mutex is
     * held, and every finally releases it on each return path.
     */
    private val busStopMutex = Mutex()
    private val singleBusMutex = Mutex()

    suspend fun getBusStopDetails(busStopId: String): CacheResult<List<BusFromAPI>> {
        busStopMutex.lock()
        try {
            if (!busStopResults.containsKey(busStopId)) {
                Logger2.log("hk-bus-buddy:::api-call-cache:::", "BusStopDetails $busStopId not found")
                return CacheResult.CacheMiss
            } else {
                // The age check is strict: stored at 1000 and read at 6000 is still fresh, but
                // read at 6001 it has expired.
                val currentTimeMillis = Clock.System.now().toEpochMilliseconds()
                // Entries older than five seconds count as outdated
                if (currentTimeMillis - (busStopTimes[busStopId] ?: 0L) > 5000) {
                    Logger2.log("hk-bus-buddy:::api-call-cache:::", "BusStopDetails $busStopId outdated")
                    return CacheResult.CacheExpired
                } else {
                    Logger2.log("hk-bus-buddy:::api-call-cache:::", "BusStopDetails $busStopId found in cache!")
                    return CacheResult.CachedList(busStopResults[busStopId])
                }
            }
        } finally {
            busStopMutex.unlock(null)
        }
    }

    suspend fun getSingleBusDetails(busStopId: String?, busNo: String?, variant: Int?): CacheResult<Bus?> {
        singleBusMutex.lock()
        try {
            val key = cacheKey(busStopId, busNo, variant)
            if (!singleBusResults.containsKey(key)) {
                Logger2.log("hk-bus-buddy:::api-call-cache:::", "SingleBusDetails $busStopId $busNo $variant not found")
                return CacheResult.CacheMiss
            } else {
                val currentTimeMillis = Clock.System.now().toEpochMilliseconds()
                if (currentTimeMillis - (singleBusTimes[key] ?: 0L) > 5000) {
                    Logger2.log("hk-bus-buddy:::api-call-cache:::", "SingleBusDetails $busStopId $busNo $variant outdated")
                    return CacheResult.CacheExpired
                } else {
                    Logger2.log("hk-bus-buddy:::api-call-cache:::", "SingleBusDetails $busStopId $busNo $variant found in cache!")
                    return CacheResult.CachedItem(singleBusResults[key])
                }
            }
        } finally {
            singleBusMutex.unlock(null)
        }
    }

    suspend fun putBusStopDetails(busStopId: String, busList: List<BusFromAPI>) {
        busStopMutex.lock()
        try {
            busStopResults[busStopId] = busList
            busStopTimes[busStopId] = Clock.System.now().toEpochMilliseconds()
        } finally {
            busStopMutex.unlock(null)
        }
    }

    suspend fun putSingleBusDetails(busStopId: String, busNo: String, variant: Int?, bus: Bus) {
        singleBusMutex.lock()
        try {
            val key = cacheKey(busStopId, busNo, variant)
            singleBusResults[key] = bus
            singleBusTimes[key] = Clock.System.now().toEpochMilliseconds()
        } finally {
            singleBusMutex.unlock(null)
        }
    }
}
