/*
 * Supplies bus arrival timings for a stop, or for one service at a stop, reading the cache first
 * and going to the network only when the cache reports a miss or expiry. A fetch uses the Cloud
 * Run client when the remote flag `USE_CLOUD_RUN_API` is on and the stop is not in the exemption
 * set. Otherwise it uses the DataMall client on the IO dispatcher. Both response shapes are turned
 * into a `Bus` with exactly three arrival slots. Arrivals whose `signalStrength()` is -80 or lower
 * are dropped and the gaps are padded with empty entries. Failed fetches yield null and are never
 * cached.
 */
package busdata

import android.util.Log
import app.bus.api.CloudRunBusClient
import app.bus.api.LtaDataMallClient
import app.remoteconfig.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger2.log as logBusBuddy
import app.bus.Bus
import app.bus.BusArrivalInfo
import app.bus.BusType
import app.bus.DataSource
import app.bus.Occupancy
import util.formatStopCode
import util.signalStrength

class TorviTiaDataSource(
    private val localStore: LtaDataMallClient,
    private val cloudRunApi: CloudRunBusClient,
    private val cache: ApiCallCache,
    private val featureFlags: AppConfig,
) {

    /**
     * Returns the cached list on a hit. On a miss or expiry it fetches and caches only a non-null
     * result. Any other cache outcome returns null without a network call.
     */
    suspend fun loadServices(stopCode: String): List<Bus>? {
        val services = when (val cacheResponse = cache.getBusStopDetails(stopCode)) {
            is FoundBusStopResult -> cacheResponse.services
            is CacheExpired, is CacheMiss -> {
                val response = fetchServices(stopCode)
                if (response != null) cache.putBusStopDetails(stopCode, response)
                response
            }

            else -> null
        }
        return services
    }

    /**
     * Any exception from either route is logged with its stack trace and becomes null. Callers
     * therefore see the same null for an error as for a stop with no data.
     */
    suspend fun fetchServices(stopCode: String): List<Bus>? {
        return try {
            if (featureFlags.getBoolean("USE_CLOUD_RUN_API") && stopCode !in STOP_CODES_TO_USE_LTA_DATA_API) {
                // Each entry of the Cloud Run response is split into a service number and its list
                // of arrivals, and becomes one `Bus`.
                val response = cloudRunApi.fetchTorviTia(stopCode)
                response?.map { (busNumber, busDetails) -> buildServiceFromList(busNumber, busDetails) }
                    ?.toMutableList()
            } else {
                // A null DataMall result returns null from `fetchServices` itself rather than an
                // empty list.
                val localBusStopData = withContext(Dispatchers.IO) {
                    localStore.fetchBusTimingAtStop(stopCode, null)
                } ?: return null

                val list = mutableListOf<Bus>()
                for (localBusDetail in localBusStopData) {
                    list.add(convertServiceRow(localBusDetail))
                }
                list
            }
        } catch (e: Exception) {
            Log.e("bus-buddy-sg-data:::", e.stackTraceToString(), null)
            null
        }
    }

    /**
     * The cache is keyed by stop, service number and `visitNumber`. The fetch ignores
     * `visitNumber`, and its result is stored under the requested key.
     */
    suspend fun getServiceTiming(stopCode: String, busNumber: String, visitNumber: Int?): Bus? {
        val service = when (val cacheResponse = cache.getSingleBusDetails(stopCode, busNumber, visitNumber)) {
            is CacheExpired, is CacheMiss -> {
                val response = fetchServiceTiming(stopCode, busNumber)
                if (response != null) cache.putSingleBusDetails(stopCode, busNumber, visitNumber, response)
                response
            }

            is FoundSingleBusResult -> cacheResponse.bus

            else -> null
        }
        return service
    }

    /**
     * Uses the same routing rule as `fetchServices` but keeps only the first resulting service.
     * Exceptions become null here without being logged.
     */
    suspend fun fetchServiceTiming(stopCode: String, busNumber: String): Bus? {
        return try {
            if (featureFlags.getBoolean("USE_CLOUD_RUN_API") && stopCode !in STOP_CODES_TO_USE_LTA_DATA_API) {
                val response = cloudRunApi.fetchTorviTiaForService(stopCode, busNumber)
                response?.map { (busNumber, busDetails) -> buildServiceFromList(busNumber, busDetails) }
                    ?.firstOrNull()
            } else {
                val bus = withContext(Dispatchers.IO) {
                    localStore.fetchBusTimingAtStop(stopCode, busNumber)
                }
                // The `?: return null` exits the whole function when the DataMall result is null
                // or empty, before `convertServiceRow` runs.
                convertServiceRow(bus?.firstOrNull() ?: return null)
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /** Stops whose arrivals always come from LTA DataMall itself, whatever `USE_CLOUD_RUN_API` says (none known). */
        val STOP_CODES_TO_USE_LTA_DATA_API: Set<String> = emptySet()

        /**
         * Only the first three Cloud Run arrivals are considered. For example, with three arrivals
         * where the second scores -90, the list becomes [first, third], and one default
         * `BusFromCloudRunApi()` is appended to fill the third slot. After padding, every
         * `getOrNull` below returns a non-null entry.
         */
        fun buildServiceFromList(busNumber: String, buses: List<BusFromCloudRunApi>): Bus {
            val listOfBuses = listOfNotNull(
                buses.getOrNull(0),
                buses.getOrNull(1),
                buses.getOrNull(2),
            )
                .filter { it.arrivalTime.signalStrength() > -80 }
                .toMutableList()
            // Always hand out three arrival entries
            while (listOfBuses.size < 3) {
                logBusBuddy("bus-buddy-sg-data:::", "TorviTiaDataSource CloudRun Adding blank info for $busNumber")
                listOfBuses.add(BusFromCloudRunApi())
            }
            return Bus(
                firstBusInfo = listOfBuses.getOrNull(0).toArrivalOrBlank(),
                secondBusInfo = listOfBuses.getOrNull(1).toArrivalOrBlank(),
                thirdBusInfo = listOfBuses.getOrNull(2).toArrivalOrBlank(),
                busNumber = busNumber,
                operator = "",
            )
        }

        /**
         * This mirrors `buildServiceFromList` for a DataMall row. The padding guarantees that
         * indices 0 to 2 exist for the `buses[...]` lookups.
         */
        fun convertServiceRow(service: BusFromLTAApi): Bus {
            val buses = listOf(service.firstBusInfo, service.secondBusInfo, service.thirdBusInfo)
                .filter { it.arrivalTime.signalStrength() > -80 }
                .toMutableList()
            // Always hand out three arrival entries
            while (buses.size < 3) {
                logBusBuddy("bus-buddy-sg-data:::", "TorviTiaDataSource Adding blank info for ${service.busNumber}")
                buses += BusArrivalInfoFromLTAApi()
            }
            return Bus(
                busNumber = service.busNumber,
                operator = service.operator,
                firstBusInfo = buses[0].toArrivalInfo(),
                secondBusInfo = buses[1].toArrivalInfo(),
                thirdBusInfo = buses[2].toArrivalInfo(),
            )
        }

        /**
         * The string codes map as follows: load "LSD" to HIGH, "SDA" to MEDIUM and anything else
         * to LOW; type "DD" to double decker, "BD" to bendy and anything else to single decker. An
         * unparsable `visitNumber` becomes 1, and unparsable coordinates become 0.0. An
         * `isRealTime` of 0 means the on-paper schedule, and any other value means real time.
         */
        fun BusArrivalInfoFromLTAApi.toArrivalInfo(): BusArrivalInfo {
            return BusArrivalInfo(
                arrivalTime = arrivalTime.formatStopCode(),
                visitNumber = visitNumber.toIntOrNull() ?: 1,
                load = when (load) {
                    "LSD" -> Occupancy.HIGH
                    "SDA" -> Occupancy.MEDIUM
                    else -> Occupancy.LOW
                },
                type = when (type) {
                    "DD" -> BusType.DOUBLE_DECKER
                    "BD" -> BusType.BENDY
                    else -> BusType.SINGLE_DECKER
                },
                feature = feature,
                latitude = latitude.toDoubleOrNull() ?: 0.0,
                longitude = longitude.toDoubleOrNull() ?: 0.0,
                originBusStopCode = originBusStopCode,
                destinationBusStopCode = destinationBusStopCode,
                estimatedArrivalMode = if (isRealTime == 0) DataSource.ON_PAPER_SCHEDULE else DataSource.REAL_TIME,
            )
        }

        /**
         * A null receiver yields a placeholder with arrival "-", visit number 0 and empty stop
         * codes. A non-null receiver gets the same mapping as `toArrivalInfo`, except that
         * `visitNumber` is already an Int and is copied as is.
         */
        fun BusFromCloudRunApi?.toArrivalOrBlank(): BusArrivalInfo {
            this ?: return BusArrivalInfo(
                arrivalTime = "-",
                visitNumber = 0,
                load = Occupancy.LOW,
                type = BusType.SINGLE_DECKER,
                feature = "",
                latitude = 0.0,
                longitude = 0.0,
                originBusStopCode = "",
                destinationBusStopCode = "",
                estimatedArrivalMode = DataSource.REAL_TIME,
            )
            return BusArrivalInfo(
                arrivalTime = arrivalTime.formatStopCode(),
                visitNumber = visitNumber,
                load = when (load) {
                    "LSD" -> Occupancy.HIGH
                    "SDA" -> Occupancy.MEDIUM
                    else -> Occupancy.LOW
                },
                type = when (type) {
                    "DD" -> BusType.DOUBLE_DECKER
                    "BD" -> BusType.BENDY
                    else -> BusType.SINGLE_DECKER
                },
                feature = feature,
                latitude = latitude.toDoubleOrNull() ?: 0.0,
                longitude = longitude.toDoubleOrNull() ?: 0.0,
                originBusStopCode = originBusStopCode,
                destinationBusStopCode = destinationBusStopCode,
                estimatedArrivalMode = if (isRealTime == 0) DataSource.ON_PAPER_SCHEDULE else DataSource.REAL_TIME,
            )
        }
    }
}
