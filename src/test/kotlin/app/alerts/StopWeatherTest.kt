package app.alerts

import app.busdata.TableDao
import app.model.City
import app.prefs.PreferenceStore
import app.weather.WeatherType
import com.google.firebase.FirebaseApp
import com.syleren.hongkongbusdata.CymeRioRoomDatabase
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpHeaders
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StopWeatherTest {
    @Test
    fun hongKongsWeatherIsAskedAtTheStop() = runBlocking {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val asked = mutableListOf<HttpRequestData>()
        loadKoinModules(module {
            single {
                HttpClient(MockEngine { request ->
                    asked += request
                    respond("""{"current":{"weather":[{"id":211,"main":"Thunderstorm","description":"thunderstorm"}]}}""",
                        headers = headersOf(HttpHeaders.ContentType, "application/json"))
                }) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
            }
        })
        val koin = GlobalContext.get()
        koin.get<PreferenceStore>().setCity(City.HONG_KONG)
        TableDao(koin.get<CymeRioRoomDatabase>(), "bus_stop_details")
            .insertAll(listOf("INSERT INTO bus_stop_details VALUES ('002403', 'Central Pier', 'Man Kwong St', '', '', 22.2867, 114.1610)"))

        val weather = koin.get<AlertRepository>().busService.fetchWeather("002403")!!

        assertEquals(WeatherType.THUNDERSTORM, weather.type)
        assertEquals(listOf("22.2867", "114.161"), listOf("lat", "lon").map { asked.single().url.parameters[it] })
    }
}
