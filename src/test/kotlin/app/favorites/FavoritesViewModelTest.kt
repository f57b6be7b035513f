/*
 * Runs FavoritesViewModel end to end under Robolectric. It inserts three stops into the Room
 * database and answers every network request with one canned arrival for service 15. favoritesFlow
 * is collected on the main dispatcher for the whole test. Each test adds or removes favourites, or
 * changes the sort preference in the DataStore, and then uses await to wait for the expected
 * state. await advances the main looper, so work posted to Main runs while the test waits.
 */
package app.favorites

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.busdata.TableDao
import app.favorites2.CoordinateResult
import app.favorites2.ErrorResult
import app.favorites2.FavoritesEvent
import app.favorites2.NoResults
import app.favorites2.PlaceMarker
import app.favorites2.ShowFavorites
import app.location.LocationCheckResult
import app.model.SortFavoriteType
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.syleren.answerRequests

@RunWith(RobolectricTestRunner::class)
class FavoritesViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    /**
     * Collecting on Main keeps a subscriber on favoritesFlow while the test waits on it. tearDown
     * cancels this scope.
     */
    private val collecting = CoroutineScope(Dispatchers.Main)
    private lateinit var viewModel: FavoritesViewModel

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(context)
        // Every request made during a test is answered with the JSON that arrivals() builds.
        answerRequests { arrivals() }
        runBlocking {
            TableDao(koin.get<ValriTorRoomDatabase>(), "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.31, 103.9)",
                "INSERT INTO bus_stop_details VALUES ('01012', 'Hotel Grand Pacific', 'Victoria St', '', '', 1.29, 103.85)",
                "INSERT INTO bus_stop_details VALUES ('09022', 'Shenton Way Ter', 'Shenton Way', '', '', 1.27, 103.85)",
            ))
        }
        // The view model is taken from Koin only after the stop rows exist.
        viewModel = koin.get()
        collecting.launch { viewModel.favoritesFlow.collect {} }
    }

    @After
    fun tearDown() = collecting.cancel()

    /**
     * All three next buses of service 15 arrive five minutes from now in UTC+8. Nanoseconds are
     * dropped so the ISO string has whole seconds. The destination code 09022 is one of the
     * inserted stops, which is where the destination name asserted below comes from.
     */
    private fun arrivals(): String {
        val next = """{"OriginCode":"77009","DestinationCode":"09022","Monitored":1,"VisitNumber":"1",
            "EstimatedArrival":"${OffsetDateTime.now(ZoneOffset.ofHours(8)).plusMinutes(5).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)}",
            "Latitude":"1.3","Longitude":"103.9","Load":"SEA","Feature":"WAB","Type":"SD"}"""
        // Only service 15 is listed, so a favourite for any other service number gets no arrival
        // from this response.
        return """{"Services":[{"ServiceNo":"15","Operator":"GAS","NextBus":$next,"NextBus2":$next,"NextBus3":$next}]}"""
    }


    /**
     * Waits for a ShowFavorites state and returns its item names in display order.
     */
    private fun shownNames() = (viewModel.favoritesFlow.await { it is ShowFavorites }.let { it as ShowFavorites }).favorites.element.map { it.name }

    @Test
    fun aFavouriteBusAddedShowsWithItsArrivalsAndGoesWhenRemoved() {
        viewModel.addFavorite(-1, 1000, "83139", "15", "")

        // After one addFavorite call, exactly one PlaceMarker is expected.
        val shown = viewModel.favoritesFlow.await { it is ShowFavorites } as ShowFavorites
        val favourite = shown.favorites.element.single() as PlaceMarker
        assertEquals("15", favourite.bus.busNumber)
        assertEquals("Opp Blk 12", favourite.bus.busStopName)
        // The stop name comes from the bus_stop_details row for 83139, and the destination name
        // comes from the arrival's DestinationCode 09022.
        assertEquals("Shenton Way Ter", favourite.bus.destinationBusStopName)

        viewModel.removeFavorite(favourite)
        // Removing the only favourite leaves no favourites, which the flow reports as
        // NoResults(null).
        assertEquals(NoResults(null), viewModel.favoritesFlow.await { it is NoResults })
    }

    @Test
    fun favouritesShowAsAddedUntilSortedByName() = runBlocking {
        // Both stops are added with "0SGB" as the bus number. Under the default order they are
        // shown in the order they were added, with Opp Blk 12 first.
        viewModel.addFavorite(-1, 1000, "83139", "0SGB", "")
        viewModel.addFavorite(-1, 1000, "01012", "0SGB", "")
        viewModel.favoritesFlow.await { (it as? ShowFavorites)?.favorites?.element?.size == 2 }
        assertEquals(listOf("Opp Blk 12", "Hotel Grand Pacific"), shownNames())

        val store = koin.get<PreferenceStore>()
        // Writing BY_NAME to the DataStore re-sorts the shown list alphabetically, so Hotel Grand
        // Pacific moves to the front. currentSortOrder then reports BY_NAME.
        store.dataStore.edit { it[store.sortFavoriteKey] = SortFavoriteType.BY_NAME.value }
        viewModel.favoritesFlow.await { (it as? ShowFavorites)?.favorites?.element?.first()?.name == "Hotel Grand Pacific" }
        assertEquals(SortFavoriteType.BY_NAME, viewModel.currentSortOrder())
    }

    @Test
    fun sortingByDistanceWithoutLocationPermissionShowsTheError() = runBlocking {
        val store = koin.get<PreferenceStore>()
        // The sort order is set before the favourite is added. This test grants no location
        // permission, so the flow is expected to end in ErrorResult(NO_PERMISSION) rather than
        // show the list.
        store.dataStore.edit { it[store.sortFavoriteKey] = SortFavoriteType.BY_DISTANCE.value }
        viewModel.addFavorite(-1, 1000, "83139", "0SGB", "")

        assertEquals(ErrorResult(LocationCheckResult.NO_PERMISSION), viewModel.favoritesFlow.await { it is ErrorResult })
    }

    @Test
    fun addingAFavouriteAgainReplacesIt() {
        // The same stop and bus number are added twice with different labels. The list must then
        // hold a single item named "Work", which shows the second add replaced the first.
        viewModel.addFavorite(-1, 1000, "83139", "0SGB", "Home")
        viewModel.favoritesFlow.await { it is ShowFavorites }
        viewModel.addFavorite(-1, 1000, "83139", "0SGB", "Work")

        val shown = viewModel.favoritesFlow.await { (it as? ShowFavorites)?.favorites?.element?.single()?.name == "Work" } as ShowFavorites
        assertEquals("83139", (shown.favorites.element.single() as CoordinateResult).stop.code)
    }
}
