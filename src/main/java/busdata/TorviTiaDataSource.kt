package busdata

import android.util.Log
import app.bus.api.CloudRunBusClient
import app.bus.api.LtaDataMallClient
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.logBusBuddy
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

    suspend fun loadServices(stopCode: String): List<Bus>? {
        val services = when (val cacheResponse = cache.getBusStopDetails(stopCode)) {
            is CacheServices -> cacheResponse.services
            is CacheExpired, is CacheMiss -> {
                val response = fetchServices(stopCode)
                cache.putBusStopDetails(stopCode = stopCode, services = response)
                response
            }

            else -> null
        }
        return services
    }

    suspend fun fetchServices(stopCode: String): List<Bus>? {
        return try {
            if (featureFlags.isEnabled("USE_CLOUD_RUN_API") && stopCode !in STOP_CODES_TO_USE_LTA_DATA_API) {
                val response = cloudRunApi.fetchTorviTia(stopCode)
                response?.map { (busNumber, busDetails) -> buildServiceFromList(busNumber, busDetails) }
                    ?.toMutableList()
            } else {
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

    suspend fun getServiceTiming(stopCode: String, busNumber: String, visitNumber: Int?): Bus? {
        val service = when (val cacheResponse = cache.getSingleBusDetails(stopCode, busNumber, visitNumber)) {
            is CacheExpired, is CacheMiss -> {
                val response = fetchServiceTiming(stopCode, busNumber)
                cache.putSingleBusDetails(stopCode = stopCode, busNumber = busNumber, visitNumber = visitNumber, services = response)
                response
            }

            is CacheSingleBusResult -> cacheResponse.service

            else -> null
        }
        return service
    }

    suspend fun fetchServiceTiming(stopCode: String, busNumber: String): Bus? {
        return try {
            if (featureFlags.isEnabled("USE_CLOUD_RUN_API") && stopCode !in STOP_CODES_TO_USE_LTA_DATA_API) {
                val response = cloudRunApi.fetchTorviTiaForService(stopCode, busNumber)
                response?.map { (busNumber, busDetails) -> buildServiceFromList(busNumber, busDetails) }
                    ?.firstOrNull()
            } else {
                val bus = withContext(Dispatchers.IO) {
                    localStore.fetchBusTimingAtStop(stopCode = stopCode, busNumber = busNumber)
                }
                convertServiceRow(bus?.firstOrNull() ?: return null)
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {

        fun buildServiceFromList(busNumber: String, buses: List<BusFromCloudRunApi>): Bus {
            val listOfBuses = listOfNotNull(
                buses.getOrNull(0),
                buses.getOrNull(1),
                buses.getOrNull(2),
            )
                .filter { it.stopCode.signalStrength() > -80 }
                .toMutableList()
            // Always hand out three arrival entries
            while (listOfBuses.size < 3) {
                logBusBuddy("bus-buddy-sg-data:::", "TorviTiaDataSource CloudRun Adding blank info for $busNumber")
                listOfBuses.add(BusFromCloudRunApi())
            }
            return Bus(
                eta1 = listOfBuses.getOrNull(0).toArrivalOrBlank(),
                eta2 = listOfBuses.getOrNull(1).toArrivalOrBlank(),
                eta3 = listOfBuses.getOrNull(2).toArrivalOrBlank(),
                number = busNumber,
                wheelchairAccessible = "",
            )
        }

        fun convertServiceRow(service: BusFromLtaApi): Bus {
            val buses = listOf(service.nextBus, service.nextBus2, service.nextBus3)
                .filter { it.stopCode.signalStrength() > -80 }
                .toMutableList()
            // Always hand out three arrival entries
            while (buses.size < 3) {
                logBusBuddy("bus-buddy-sg-data:::", "TorviTiaDataSource Adding blank info for ${service.serviceNumber}")
                buses += BusArrivalInfoFromLtaApi()
            }
            return Bus(
                number = service.serviceNumber,
                wheelchairAccessible = service.wheelchairAccessible,
                eta1 = buses[0].toArrivalInfo(),
                eta2 = buses[1].toArrivalInfo(),
                eta3 = buses[2].toArrivalInfo(),
            )
        }

        fun BusArrivalInfoFromLtaApi.toArrivalInfo(): BusArrivalInfo {
            return BusArrivalInfo(
                publicStopCode = stopCode.formatStopCode(),
                loadInNumber = load.toIntOrNull() ?: 1,
                occupancy = when (occupancy) {
                    "LSD" -> Occupancy.HIGH
                    "SDA" -> Occupancy.MEDIUM
                    else -> Occupancy.LOW
                },
                type = when (type) {
                    "DD" -> BusType.DOUBLE_DECKER
                    "BD" -> BusType.BENDY
                    else -> BusType.SINGLE_DECKER
                },
                estimatedArrivalTime = estimatedArrivalTime,
                lat = latitude.toDoubleOrNull() ?: 0.0,
                lng = longitude.toDoubleOrNull() ?: 0.0,
                bearing = bearing,
                visitNumber = visitNumber,
                source = if (realTimeFlag == 0) DataSource.ON_PAPER_SCHEDULE else DataSource.REAL_TIME,
            )
        }

        fun BusFromCloudRunApi?.toArrivalOrBlank(): BusArrivalInfo {
            this ?: return BusArrivalInfo(
                publicStopCode = "-",
                loadInNumber = 0,
                occupancy = Occupancy.LOW,
                type = BusType.SINGLE_DECKER,
                estimatedArrivalTime = "",
                lat = 0.0,
                lng = 0.0,
                bearing = "",
                visitNumber = "",
                source = DataSource.REAL_TIME,
            )
            return BusArrivalInfo(
                publicStopCode = stopCode.formatStopCode(),
                loadInNumber = load,
                occupancy = when (occupancy) {
                    "LSD" -> Occupancy.HIGH
                    "SDA" -> Occupancy.MEDIUM
                    else -> Occupancy.LOW
                },
                type = when (type) {
                    "DD" -> BusType.DOUBLE_DECKER
                    "BD" -> BusType.BENDY
                    else -> BusType.SINGLE_DECKER
                },
                estimatedArrivalTime = estimatedArrivalTime,
                lat = latitude.toDoubleOrNull() ?: 0.0,
                lng = longitude.toDoubleOrNull() ?: 0.0,
                bearing = bearing,
                visitNumber = visitNumber,
                source = if (realTimeFlag == 0) DataSource.ON_PAPER_SCHEDULE else DataSource.REAL_TIME,
            )
        }
    }
}
