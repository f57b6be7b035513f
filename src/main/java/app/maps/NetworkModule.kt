package app.maps

import api.EmtApi
import api.WeatherApi
import app.bus.api.ApiService
import app.bus.api.CloudRunBusClient
import api.TaxiApi
import app.bus.api.LtaDataMallClient
import busdata.ApiCallCache
import busdata.TorviTiaDataSource
import app.zendaria.data.BusApiCache
import app.zendaria.data.BusStopRepository
import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.takeFrom
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import java.net.URL
import org.koin.dsl.module

/** The app's HTTP client, with JSON, and the transport operators' clients built on it. */
object NetworkModule {
    @JvmField
    val module = module {
        single {
            HttpClient {
                install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }) }
                if (System.getProperty("busbuddy.server") != null)
                    install(createClientPlugin("busbuddy.server") { onRequest { request, _ -> request.url.takeFrom(serverOf(request.url.buildString())) } })
            }
        }
        single { LtaDataMallClient(get()) }
        single { CloudRunBusClient(get()) }
        single { TorviTiaDataSource(get(), get(), ApiCallCache(), get()) }
        single { EmtApi(get()) }
        single { TaxiApi(get()) }
        single { BusStopRepository(get(), BusApiCache()) }
        single { busdata.WeatherFetcher(ApiService(get())) }
        single { app.zendaria.data.WeatherFetcher(WeatherApi(get())) }
    }

    /**
     * [url] on the server that the system property "busbuddy.server" names (the start's stand-in hosts,
     * hosts.StandInServer), path and query kept; [url] itself when it is unset.
     */
    @JvmStatic
    fun serverOf(url: String): String = System.getProperty("busbuddy.server")?.let { it.trimEnd('/') + URL(url).file } ?: url
}
