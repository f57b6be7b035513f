/*
 * Wraps a transit HTTP service behind suspending calls on one shared Ktor client. login fetches an
 * access-token result, and the two arrival queries send a token in an accessToken header with
 * bodyType as a JSON body. Callers must log in first and pass a token from that result into each
 * arrival call. Every method returns null on a non-success status, and the arrival calls also
 * return null on any thrown exception.
 */
package api

import app.zendaria.data.AccessTokenAPIResult
import app.zendaria.data.BodyType
import app.zendaria.data.BusArrivalAPIResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

class EmtApi(private val client: HttpClient) {

    suspend fun login(): AccessTokenAPIResult? {
        val response: HttpResponse
        // Credentials go as request headers on a GET. An exception from the network or from
        // decoding is not caught here, so it reaches the caller.
        response = client.get("https://openapi.emtmadrid.es/v2/mobilitylabs/user/login/") {
            headers {
                append("X-ClientId", "YOUR_EMT_CLIENT_ID")
                append("passKey", "YOUR_EMT_PASS_KEY")
            }
        }
        return if (response.status.isSuccess()) {
            response.body()
        } else {
            null
        }
    }

    suspend fun getBusArrivals(accessToken: String, stopId: String, bodyType: BodyType): BusArrivalAPIResult? {
        return try {
            // stopId is placed straight into the path, so it must already be a valid path segment.
            val response: HttpResponse = client.post("https://openapi.emtmadrid.es/v2/transport/busemtmad/stops/$stopId/arrives") {
                headers {
                    append("accessToken", accessToken)
                }
                contentType(ContentType.Application.Json)
                setBody(bodyType)
            }
            if (response.status.isSuccess()) {
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getBusArrival(accessToken: String, stopId: String, arrivalId: String, bodyType: BodyType): BusArrivalAPIResult? {
        return try {
            // This is the same request as getBusArrivals, with arrivalId as an extra path segment
            // and a trailing slash.
            val response: HttpResponse = client.post("https://openapi.emtmadrid.es/v2/transport/busemtmad/stops/$stopId/arrives/$arrivalId/") {
                headers {
                    append("accessToken", accessToken)
                }
                contentType(ContentType.Application.Json)
                setBody(bodyType)
            }
            if (response.status.isSuccess()) {
                response.body()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

}
