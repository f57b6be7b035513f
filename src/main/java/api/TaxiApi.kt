package api

import android.util.Log
import busdata.TaxiAvailabilityApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/** Client of LTA DataMall's taxi availability service (Singapore): where the taxis free for hire are. */
class TaxiApi(private val client: HttpClient) {

    /**
     * The request carries only the AccountKey header, and the JSON answer is decoded straight into
     * TaxiAvailabilityApiResult.
     */
    suspend fun fetchTaxiAvailability(): TaxiAvailabilityApiResult =
        client.get("https://datamall2.mytransport.sg/ltaodataservice/Taxi-Availability") {
            header("AccountKey", "YOUR_LTA_ACCOUNT_KEY")
        }.body()

    /**
     * The available taxis' positions (latitude, longitude), asked for now and every 30 seconds after
     * (app/busroute/ui/BackgroundTaskLambda.kt's kind 6); none while the service can't be reached.
     */
    fun taxiLocations(): Flow<List<Pair<Double, Double>>> = flow {
        // The loop never ends by itself; it stops only when the collector cancels, at emit or at
        // delay.
        while (true) {
            try {
                val response = withContext(Dispatchers.IO) { fetchTaxiAvailability() }
                emit(response.locations.map { Pair(it.latitude, it.longitude) })
            } catch (e: Exception) {
                // A failed request emits an empty list rather than ending the flow, so collectors
                // see no taxis and polling carries on.
                emit(emptyList<Pair<Double, Double>>())
                Log.e("bus-buddy-sg-data:::", "Error getting available taxi locations", e)
            }
            // The 30 seconds count from the end of each attempt, so a slow request stretches the
            // period.
            delay(30000L)
        }
    }
}
