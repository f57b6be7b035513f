/*
 * Tests LocalCache.fetchArrivals against a Ktor mock engine that records each request path and
 * answers with a fixed JSON body and status. A success is decoded into arrivals, and a server
 * error gives null.
 */
package app.api

import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HongKongArrivalsTest {
    private val paths = mutableListOf<String>()

    /**
     * Content negotiation ignores unknown keys, so the reply may carry keys the decoded types lack
     * without failing decoding.
     */
    private fun api(status: HttpStatusCode, body: String) = LocalCache(HttpClient(MockEngine { request ->
        paths += request.url.encodedPath
        respond(body, status, headersOf(HttpHeaders.ContentType, "application/json"))
    }) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } })

    @Test
    fun readsTheCitybusEtasOfARouteAtAStop() = runBlocking {
        val body = """{"type":"ETA","version":"1.0","generated_timestamp":"2024-08-30T17:00:00+08:00","data":[
            {"co":"CTB","route":"1","dir":"O","seq":1,"stop":"002403","dest_tc":"跑馬地","dest_en":"Happy Valley",
             "eta":"2024-08-30T17:04:00+08:00","rmk_en":"","eta_seq":1,"data_timestamp":"2024-08-30T16:59:50+08:00"},
            {"co":"CTB","route":"1","dir":"O","seq":1,"stop":"002403","dest_tc":"跑馬地","dest_en":"Happy Valley",
             "eta":"2024-08-30T17:16:00+08:00","rmk_en":"","eta_seq":2,"data_timestamp":"2024-08-30T16:59:50+08:00"}]}"""

        val result = api(HttpStatusCode.OK, body).fetchArrivals("CTB", "002403", "1")!!

        // The path is built from operator, stop code and route in that order: CTB, 002403, 1.
        assertEquals("/v1/transport/citybus-nwfb/eta/CTB/002403/1", paths.single())
        // eta_seq is read into etaSequence and dest_en into destinationBusStopName.
        assertEquals(listOf(1, 2), result.data.map { it.etaSequence })
        assertEquals("Happy Valley", result.data[1].destinationBusStopName)
        assertEquals("O", result.data[0].direction)
    }

    @Test
    fun aFailedRequestGivesNoArrivals() = runBlocking {
        // A 500 reply yields null rather than a thrown exception.
        assertNull(api(HttpStatusCode.InternalServerError, "{}").fetchArrivals("CTB", "002403", "1"))
    }
}
