/*
 * Checks that RouteSyncLambda saves a new order for the favourites and stores the chosen home
 * section. The test adds two favourites and waits until both are shown. It then sets isRefreshing
 * and waits for a LocationListResult, which supplies the items to reorder. It passes them to
 * RouteSyncLambda in reversed order, then waits for ShowFavorites to show the new order and reads
 * homeSection from PreferenceStore.
 */
package app.favorites

import android.content.Context
import app.busdata.TableDao
import app.favorites2.LocationListResult
import app.favorites2.ShowFavorites
import app.model.HomeSection
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RouteSyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    @Test
    fun savingTheOrderedFavouritesStoresTheirNewOrderAndTheHomeSection() {
        FirebaseApp.initializeApp(context)
        runBlocking {
            TableDao(koin.get<ValriTorRoomDatabase>(), "bus_stop_details").insertAll(listOf(
                "INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.31, 103.9)",
                "INSERT INTO bus_stop_details VALUES ('01012', 'Hotel Grand Pacific', 'Victoria St', '', '', 1.29, 103.85)",
            ))
        }
        val viewModel = koin.get<FavoritesViewModel>()
        val collecting = CoroutineScope(Dispatchers.Main)
        // A collector on Main keeps favoritesFlow subscribed while await advances the main looper.
        collecting.launch { viewModel.favoritesFlow.collect {} }
        viewModel.addFavorite(-1, 1000, "83139", "0SGB", "")
        viewModel.addFavorite(-1, 1000, "01012", "0SGB", "")
        viewModel.favoritesFlow.await { (it as? ShowFavorites)?.favorites?.element?.size == 2 }
        // After isRefreshing is set to true, the test expects the flow to change to a
        // LocationListResult.
        viewModel.isRefreshing.value = true
        val ordering = viewModel.favoritesFlow.await { it is LocationListResult } as LocationListResult

        // The favourites were added as Opp Blk 12 then Hotel Grand Pacific. Reversed, Hotel Grand
        // Pacific comes first. invokeSuspend is run inside runBlocking so the save finishes before
        // the wait below.
        runBlocking { RouteSyncLambda(viewModel, HomeSection.LOCATION, ordering.favorites.element.reversed()).invokeSuspend() }

        // The wait is on the first name, because a ShowFavorites state can still hold the old
        // order.
        val shown = viewModel.favoritesFlow.await { (it as? ShowFavorites)?.favorites?.element?.first()?.name == "Hotel Grand Pacific" } as ShowFavorites
        assertEquals(listOf("Hotel Grand Pacific", "Opp Blk 12"), shown.favorites.element.map { it.name })
        assertEquals(HomeSection.LOCATION, runBlocking { koin.get<PreferenceStore>().homeSection().first() })
        collecting.cancel()
    }
}
