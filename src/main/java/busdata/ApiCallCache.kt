/*
 * Keeps the latest bus list for each stop and single-bus records keyed by stop, service and index.
 * Each entry is stamped with the epoch millisecond time it was stored. The get methods answer a
 * miss, an expiry or a found result, and a put stores a fresh value and resets its timer. Each
 * kind of entry has its own mutex, held for the whole get or put, so a value and its timestamp are
 * written and read together within these methods. Entries are never removed, so a stale one stays
 * until the next put overwrites it.
 */
package busdata

import app.bus.Bus
import kotlinx.coroutines.sync.Mutex
import app.logging.Logger2
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class ApiCallCache {
    /**
     * Maps a stop code to the bus list last stored for it; the matching store time sits in
     * busStopFetchTimes under the same key.
     */
    val busStopDetails = HashMap<String, List<Bus>>()
    val busStopFetchTimes = HashMap<String, Long>()
    /**
     * Keyed by cacheKey rather than by stop code, so one stop can hold an entry for each service
     * and index.
     */
    val singleBusDetails = HashMap<String, Bus>()
    val singleBusFetchTimes = HashMap<String, Long>()
    val busStopMutex = Mutex()
    val singleBusMutex = Mutex()

    /**
     * Joins the three parts with "||" and writes a missing index as the text null, so ("12345",
     * "10", null) gives "12345||10||null" while index 0 gives "12345||10||0".
     */
    fun cacheKey(
        busStopCode: String,
        serviceNumber: String,
        busIndex: Int?,
    ): String {
        return "$busStopCode||$serviceNumber||${busIndex?.toString() ?: "null"}"
    }

    suspend fun getBusStopDetails(busStopCode: String): CacheResult {
        busStopMutex.lock()
        try {
            return if (!busStopDetails.containsKey(busStopCode)) {
                Logger2.log(
                    "sg-bus-buddy:::api-call-cache:::",
                    "BusStopDetails $busStopCode not found",
                )
                CacheMiss
            } else {
                val currentTimeMillis = Clock.System.now().toEpochMilliseconds()
                val timestamp = busStopFetchTimes[busStopCode] ?: 0L

                // An entry goes stale once more than 15,000 ms have passed: stored at 1,000 and
                // read at 16,000 it is still found, while read at 16,001 it is expired. A missing
                // timestamp counts as 0, which reads as expired.
                if (currentTimeMillis - timestamp > 1000 * 15) {
                    Logger2.log(
                        "sg-bus-buddy:::api-call-cache:::",
                        "BusStopDetails $busStopCode outdated",
                    )
                    CacheExpired
                } else {
                    Logger2.log(
                        "sg-bus-buddy:::api-call-cache:::",
                        "BusStopDetails $busStopCode found in cache!",
                    )
                    FoundBusStopResult(busStopDetails[busStopCode])
                }
            }
        } finally {
            busStopMutex.unlock(null)
        }
    }

    suspend fun getSingleBusDetails(
        busStopCode: String,
        serviceNumber: String,
        busIndex: Int?,
    ): CacheResult {
        singleBusMutex.lock()
        try {
            val cacheKey = cacheKey(busStopCode, serviceNumber, busIndex)
            return if (!singleBusDetails.containsKey(cacheKey)) {
                Logger2.log(
                    "sg-bus-buddy:::api-call-cache:::",
                    "SingleBusDetails $busStopCode $serviceNumber $busIndex not found",
                )
                CacheMiss
            } else {
                val currentTimeMillis = Clock.System.now().toEpochMilliseconds()
                val timestamp = singleBusFetchTimes[cacheKey] ?: 0L
                if (currentTimeMillis - timestamp > 1000 * 15) {
                    Logger2.log(
                        "sg-bus-buddy:::api-call-cache:::",
                        "SingleBusDetails $busStopCode $serviceNumber $busIndex outdated",
                    )
                    CacheExpired
                } else {
                    Logger2.log(
                        "sg-bus-buddy:::api-call-cache:::",
                        "SingleBusDetails $busStopCode $serviceNumber $busIndex found in cache!",
                    )
                    FoundSingleBusResult(singleBusDetails[cacheKey])
                }
            }
        } finally {
            singleBusMutex.unlock(null)
        }
    }

    suspend fun putBusStopDetails(
        busStopCode: String,
        busInfoList: List<Bus>,
    ) {
        // Value and timestamp are set under one lock, so a concurrent get never pairs the new list
        // with the old time.
        busStopMutex.lock()
        try {
            busStopDetails[busStopCode] = busInfoList
            val currentTimestamp = Clock.System.now().toEpochMilliseconds()
            busStopFetchTimes[busStopCode] = currentTimestamp
        } finally {
            busStopMutex.unlock(null)
        }
    }

    suspend fun putSingleBusDetails(
        busStopCode: String,
        serviceNumber: String,
        busIndex: Int?,
        bus: Bus,
    ) {
        singleBusMutex.lock()
        try {
            val cacheKey = cacheKey(busStopCode, serviceNumber, busIndex)
            singleBusDetails[cacheKey] = bus
            val currentTimestamp = Clock.System.now().toEpochMilliseconds()
            singleBusFetchTimes[cacheKey] = currentTimestamp
        } finally {
            singleBusMutex.unlock(null)
        }
    }
}
