/*
 * Requests bus arrival estimates for one company, stop and route from the data.gov.hk real-time
 * endpoint through the injected Ktor client, and decodes the body into BusArrivalAPIResult.
 */
package app.api

import app.busdata.BusArrivalAPIResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

class LocalCache(private val client: HttpClient) {
    suspend fun fetchArrivals(company: String, stopId: String, route: String): BusArrivalAPIResult? {
        try{
            val response: HttpResponse = client.get {
                url("https://rt.data.gov.hk/v1/transport/citybus-nwfb/eta/${company}/${stopId}/${route}")
            }
            if (response.status.isSuccess()) {
                val temp: BusArrivalAPIResult = response.body()
                return temp
            }
            // Non-success statuses and any exception from the request or from body decoding all
            // yield null, so callers cannot tell these failures apart.
            return null
        }catch (e: Exception){
            return  null
        }
    }
}
