package app.bus.api

import busdata.BusFromCloudRunApi
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/**
 * Client of the app's Cloud Run proxy of LTA DataMall's bus arrivals (Singapore), used while Remote Config's
 * `USE_CLOUD_RUN_API` is on. It answers a stop's next buses grouped by service number. Its host is not in the
 * tree: the one here is a placeholder.
 */
class CloudRunBusClient(private val client: HttpClient) {

    /** The next buses of every service at [stopCode], by service number; null when the request fails. */
    suspend fun fetchTorviTia(stopCode: String): Map<String, List<BusFromCloudRunApi>>? = fetch(stopCode, null)

    /** The next buses of [busNumber] at [stopCode]; null when the request fails. */
    suspend fun fetchTorviTiaForService(stopCode: String, busNumber: String): Map<String, List<BusFromCloudRunApi>>? =
        fetch(stopCode, busNumber)

    /**
     * Both public calls share this. A null busNumber leaves ServiceNo off, so every service at the
     * stop comes back.
     */
    private suspend fun fetch(stopCode: String, busNumber: String?): Map<String, List<BusFromCloudRunApi>>? = try {
        val response: HttpResponse = client.get("https://bus-arrivals.run.app/arrivals") {
            parameter("BusStopCode", stopCode)
            if (busNumber != null) parameter("ServiceNo", busNumber)
        }
        // A non-2xx status gives null, and a body that won't parse into the map throws into the
        // catch, which also gives null.
        if (response.status.isSuccess()) response.body<Map<String, List<BusFromCloudRunApi>>>() else null
    } catch (e: Exception) {
        null
    }
}
