/*
 * Tests QuickSetupViewModel and the stop search used during setup. Both run under Robolectric,
 * with the Room database and PreferenceStore supplied by Koin. Completing the setup through
 * QuickSetupCompleteLambda must store the favourites, a setup flag and the chosen city. Adding a
 * stop code a second time must be ignored. The search must match stop names and roads. The nearby
 * list must be ordered by distance from a simulated GPS fix. Flows are read with first() or with
 * await while a collector runs on Main.
 */
package app.favorites

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.alerts.AlertRepository
import app.buses.ui.FavoriteSetupItem
import app.buses.ui.SetupUiState
import app.busdata.TableDao
import app.model.City
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import com.syleren.emptyBundledDatabase
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuickSetupTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private lateinit var viewModel: QuickSetupViewModel

    /**
     * Builds a setup item for stop `code`. Its name is "Stop " plus the code and its road is
     * fixed. `buses` lists the services offered and `chosen` lists the ones picked.
     */
    private fun item(code: String, buses: List<String>, chosen: List<String>) = FavoriteSetupItem(code, "Stop $code", "Road", buses, chosen)

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(context)
        viewModel = koin.get()
    }

    @Test
    fun completingTheSetupAddsTheChosenBusesOrTheWholeStopAsFavourites() = runBlocking {
        // Only 15 of the stop's 15 and 36 is picked here, and nothing is picked for 01012.
        viewModel.addFavoriteSetupItem(item("83139", listOf("15", "36"), listOf("15")))
        viewModel.addFavoriteSetupItem(item("01012", listOf("7"), emptyList()))

        QuickSetupCompleteLambda(viewModel).invoke()

        val favourites = koin.get<AlertRepository>().observeStops().first()
        // The picked bus is stored for 83139, and 36 is left out. 01012, with nothing picked, is
        // stored once with "0SGB" as its bus number.
        assertEquals(setOf("83139" to "15", "01012" to "0SGB"), favourites.map { it.busStopCode to it.busNumber }.toSet())
        // observeSettings must report true once the setup has been completed.
        assertTrue(koin.get<PreferenceStore>().observeSettings().first())
    }

    @Test
    fun theChosenCityIsStoredWithTheSetup() = runBlocking {
        // The city is set on selectedCountryState before completing, so the lambda stores it with
        // the setup.
        viewModel.selectedCountryState.value = City.MADRID

        QuickSetupCompleteLambda(viewModel).invoke()

        assertEquals(City.MADRID, koin.get<PreferenceStore>().cityFlow.first())
    }

    @Test
    fun aStopAlreadyChosenIsNotAddedAgain() {
        viewModel.addFavoriteSetupItem(item("83139", listOf("15"), emptyList()))
        // The second item has the same code but a different chosen list. It is still dropped, and
        // the first item is kept unchanged.
        viewModel.addFavoriteSetupItem(item("83139", listOf("15"), listOf("15")))

        assertEquals(listOf(item("83139", listOf("15"), emptyList())), viewModel.favoritesState.value)
    }

    @Test
    fun theSetupSearchFindsStopsByNameOrRoadWithTheirServices() {
        runBlocking {
            val db = koin.get<ValriTorRoomDatabase>()
            emptyBundledDatabase()
            TableDao(db, "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.32, 103.93)",
                "INSERT INTO bus_stop_details VALUES ('84009', 'Bedok Int', 'New Upp Changi Rd', '', '', 1.32, 103.95)",
                "INSERT INTO bus_stop_details VALUES ('01012', 'Hotel Grand Pacific', 'Victoria St', '', '', 1.29, 103.85)",
            ))
            // Service 15 calls at 83139 in both directions, yet the expected result lists 15 only
            // once for that stop.
            TableDao(db, "bus_routes").insertAll(listOf(
                "INSERT INTO bus_routes VALUES ('15', 1, 5, '83139', 2.1)",
                "INSERT INTO bus_routes VALUES ('15', 2, 30, '83139', 9.4)",
                "INSERT INTO bus_routes VALUES ('14', 1, 1, '84009', 0.0)",
            ))
        }
        val search = koin.get<SettingsViewModelFactory>()
        val collecting = CoroutineScope(Dispatchers.Main)
        // A collector on Main keeps a subscriber on searchResults. It is cancelled at the end of
        // the test.
        collecting.launch { search.searchResults.collect {} }

        // "bedok" in lower case matches the road "Bedok Rd" of 83139 and the name "Bedok Int" of
        // 84009, so the match ignores case. Hotel Grand Pacific matches neither and is left out.
        search.updateQuery("bedok")

        val found = search.searchResults.await { it.isNotEmpty() }
        assertEquals(listOf("83139" to listOf("15"), "84009" to listOf("14")), found.map { it.busStopCode to it.busNumbers })
        collecting.cancel()
    }

    @Test
    fun theNearbyStopsAreListedNearestFirstOnceTheLocationMayBeRead() {
        runBlocking {
            emptyBundledDatabase()
            TableDao(koin.get<ValriTorRoomDatabase>(), "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('01012', 'Hotel Grand Pacific', 'Victoria St', '', '', 1.2966, 103.8526)",
                "INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.3200, 103.9300)",
                "INSERT INTO bus_stop_details VALUES ('01013', 'St. Joseph''s Ch', 'Victoria St', '', '', 1.2977, 103.8533)",
            ))
        }
        // Permission, location services, the GPS provider and permissionState are all set up
        // before the collector starts.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        viewModel.permissionState.value = app.location.LocationCheckResult.SUCCESS
        val collecting = CoroutineScope(Dispatchers.Main)
        collecting.launch { viewModel.uiState.collect {} }
        // Idling the looper runs the work the collector started before the fix is delivered.
        shadowOf(Looper.getMainLooper()).idle()
        // The fix is 0.0004° from 01012 in both latitude and longitude, about 0.00057° in total.
        // It is 0.0007° and 0.0003° from 01013, about 0.00076°. 83139 is more than 0.07° away.
        // This gives the expected order 01012, 01013, 83139.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.2970; longitude = 103.8530 })

        val state = viewModel.uiState.await { it.nearbyBusStops.isNotEmpty() }
        assertEquals(listOf("01012", "01013", "83139"), state.nearbyBusStops.map { it.busStop.code })
        collecting.cancel()
    }

}
