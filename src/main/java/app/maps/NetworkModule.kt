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
import java.net.URL
import org.koin.dsl.module

/** The transport operators' clients, built on the app's HTTP client (DefinitionFactory's kind 25). */
object NetworkModule {
    @JvmField
    val module = module {
        // Each single is built once, on first request, with every get() filled by type from the
        // container.
        single { LtaDataMallClient(get()) }
        single { CloudRunBusClient(get()) }
        // ApiCallCache here and BusApiCache below are constructed in place rather than taken from
        // the container, so no other definition shares them.
        single { TorviTiaDataSource(get(), get(), ApiCallCache(), get()) }
        single { EmtApi(get()) }
        single { TaxiApi(get()) }
        single { BusStopRepository(get(), BusApiCache()) }
        single { busdata.WeatherFetcher(ApiService(get())) }
        single { app.zendaria.data.WeatherFetcher(WeatherApi(get())) }
    }

    /** [client], sending its requests to the server that the system property "busbuddy.server" names when it is set. */
    fun serving(client: HttpClient): HttpClient = if (System.getProperty("busbuddy.server") == null) client else
        client.config { install(createClientPlugin("busbuddy.server") { onRequest { request, _ -> request.url.takeFrom(serverOf(request.url.buildString())) } }) }

    /**
     * [url] on the server that the system property "busbuddy.server" names (the start's stand-in hosts,
     * hosts.StandInServer), path and query kept; [url] itself when it is unset.
     */
    @JvmStatic
    fun serverOf(url: String): String = System.getProperty("busbuddy.server")?.let { it.trimEnd('/') + URL(url).file } ?: url
}
