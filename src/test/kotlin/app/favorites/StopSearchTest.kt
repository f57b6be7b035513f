/*
 * Exercises ChipSelectionLambda's search over a small stop table. setUp selects Singapore, empties
 * the bundled database, and inserts two interchanges plus nine Bedok North stops, 84011 to 84019.
 * It then builds the search from the Koin AlertViewModelFactory. find passes the text, an empty
 * list, the code, name and road chips as a Triple, and the history. matches casts the result to
 * BusStopDetails, so a test that gets any other state fails with a ClassCastException.
 */
package app.favorites

import app.alerts.AlertRepository
import app.busdata.TableDao
import app.model.City
import app.prefs.PreferenceStore
import app.transit.SearchItem
import app.transit.SearchResults as Matches
import app.ui.content.BusStopDetails
import app.ui.content.DefaultStateHolder
import app.ui.content.SearchResults
import com.google.firebase.FirebaseApp
import com.syleren.emptyBundledDatabase
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stop search's rules, as ChipSelectionLambda applies them to the current city's database. */
@RunWith(RobolectricTestRunner::class)
class StopSearchTest {
    private val koin get() = GlobalContext.get()
    /**
     * Set anew in each setUp, after the table is filled.
     */
    private lateinit var search: ChipSelectionLambda

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        runBlocking {
            koin.get<PreferenceStore>().setCity(City.SINGAPORE)
            emptyBundledDatabase()
            TableDao(koin.get<ValriTorRoomDatabase>(), "bus_stop_details").insertAll(
                listOf(stop("84009", "Bedok Int", "New Upp Changi Rd"), stop("75009", "Tampines Int", "Tampines Ctrl 1")) +
                    (1..9).map { stop("8401$it", "Bedok North Ave $it", "Bedok North Rd") }
            )
        }
        search = ChipSelectionLambda(koin.get<AlertViewModelFactory>())
    }

    private fun stop(code: String, name: String, road: String) =
        "INSERT INTO bus_stop_details VALUES ('$code', '$name', '$road', '', '', 1.3, 103.9)"

    private fun find(text: String, code: Boolean = true, name: Boolean = true, road: Boolean = false, history: List<String> = emptyList()) =
        runBlocking { search(text, emptyList(), Triple(code, name, road), history) }

    private fun matches(text: String, code: Boolean = true, name: Boolean = true, road: Boolean = false): Matches =
        (find(text, code, name, road) as BusStopDetails).results

    private fun List<SearchItem>.codes() = map { it.busStop.code }

    @Test
    fun aCodeListsTwoStopsBesideTheOtherChipsAndEveryStopAlone() {
        // With the name chip on as well, code matches stop at two (84011, 84012); with the code
        // chip alone, all nine come back in code order.
        assertEquals(listOf("84011", "84012"), matches("8401").busStopsMatchingCode.codes())
        assertEquals((1..9).map { "8401$it" }, matches("8401", name = false).busStopsMatchingCode.codes())
    }

    @Test
    fun aNameMatchesLooselyBestFirstAndAtMostEight() {
        // "Tampnes" lacks a letter yet still ranks Tampines Int first; "Bedok North" matches nine
        // stops, but only eight are returned and Tampines Int is not among them.
        assertEquals("75009", matches("Tampnes").busStopsMatchingName.codes().first())
        val bedok = matches("Bedok North", code = false).busStopsMatchingName.codes()
        assertEquals(8, bedok.size)
        assertTrue("75009" !in bedok)
    }

    @Test
    fun aRoadIsMatchedOnlyWithItsChipAndNothingMatchedIsTheEmptyResult() {
        // "Changi" appears only in a road name, so without the road chip the search returns
        // DefaultStateHolder rather than an empty BusStopDetails.
        assertTrue(find("Changi") is DefaultStateHolder)
        assertEquals(listOf("84009"), matches("Changi", road = true).busStopsMatchingRoad.codes())
    }

    @Test
    fun nothingTypedListsTheSearchedStopsTheCityHasWithTheirFavourites() {
        runBlocking { koin.get<AlertRepository>().busService.favorites().insert(FavoriteEntry(-1, 1000, "84009", "0SGB", "")) }

        // A blank text counts as nothing typed, so the history is returned; 99999 has no row and
        // is dropped, the rest keep their history order, and isFavorite marks 84009.
        val history = (find(" ", history = listOf("75009", "99999", "84009")) as SearchResults).history

        assertEquals(listOf("75009" to false, "84009" to true), history.map { it.busStop.code to it.isFavorite })
    }
}
