package com.syleren

import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.HttpHeaders
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/** Gives the app's graph an HTTP client whose every request is answered with the JSON that [body] makes of it then. */
fun answerRequests(body: (HttpRequestData) -> String) = loadKoinModules(module {
    // Loaded over the app's started graph, this definition takes the place of its HttpClient for
    // later lookups.
    single {
        // body runs once per request, so the answer can depend on the URL or parameters.
        HttpClient(MockEngine { respond(body(it), headers = headersOf(HttpHeaders.ContentType, "application/json")) }) {
            // ignoreUnknownKeys lets answers carry fields the models don't map.
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        }
    }
})
