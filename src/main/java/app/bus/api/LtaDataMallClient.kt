package app.bus.api

import busdata.BusFromLTAApi
import busdata.LTADataMallBusAPIResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/** Client of LTA DataMall's bus arrival service (Singapore). */
class LtaDataMallClient(private val client: HttpClient) {

    /**
     * The next buses of every service at [stopCode], or of [busNumber] only when it is given;
     * null when the request fails.
     */
    suspend fun fetchBusTimingAtStop(stopCode: String, busNumber: String?): List<BusFromLTAApi>? {
        return try {
            val response: HttpResponse = client.get("https://datamall2.mytransport.sg/ltaodataservice/v3/BusArrival") {
                // DataMall takes the account key in this header on every request.
                header("AccountKey", "YOUR_LTA_ACCOUNT_KEY")
                parameter("BusStopCode", stopCode)
                // Without ServiceNo the answer covers every service at the stop.
                if (busNumber != null) parameter("ServiceNo", busNumber)
            }
            if (response.status.isSuccess()) {
                // Only the result's buses list is returned. A non-success status gives null, as
                // does any exception below.
                response.body<LTADataMallBusAPIResult>().buses
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
