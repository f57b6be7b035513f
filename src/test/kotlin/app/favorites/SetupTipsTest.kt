/*
 * Checks which setup tips SetupTipsLambda.computeTips returns for a bus stop state, a tutorial
 * flag, a city, a bus count and the favourites list, including their order. Every call first
 * initializes Firebase and then takes the lambda's dependency from the global Koin context. That
 * context must already be started, or GlobalContext.get() throws.
 */
package app.favorites

import app.busstop.screen.BusState
import app.busstop.screen.NoBusOperationalState
import app.busstop.screen.TorviTiaState
import app.busstop.ui.SetupTip
import app.model.City
import com.google.firebase.FirebaseApp
import model.ListWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SetupTipsTest {
    /**
     * A stop with code 83139 and two empty lists; favouriteStop holds a favourite for the same
     * code, which is the case that stops the add-to-favourites tip.
     */
    private val stop = TorviTiaState("83139", ListWrapper(emptyList()), ListWrapper(emptyList()), false)
    private val favouriteStop = listOf(FavoriteEntry(-1, 1000, "83139", "0SGB", ""))

    private fun tips(state: BusState, tutorialsDone: Boolean, city: City, buses: Int, favourites: List<FavoriteEntry>): List<SetupTip> {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // The one tutorial flag is passed for both of computeTips' tutorial parameters.
        return SetupTipsLambda(GlobalContext.get().get()).computeTips(state, tutorialsDone, tutorialsDone, city, buses, favourites)
    }

    @Test
    fun aStopAsksToBeAFavouriteBeforeItOffersTaxisAndTutorialsComeFirst() {
        // With no favourite and two buses, only the favourite tip appears; once the stop is a
        // favourite and has four buses, the ad comes first and the taxi tip second.
        assertEquals(listOf(SetupTip.ADD_BUS_STOP_TO_FAVORITES), tips(stop, true, City.SINGAPORE, 2, emptyList()))
        assertEquals(listOf(SetupTip.NATIVE_AD, SetupTip.SHOW_NEARBY_TAXI), tips(stop, true, City.SINGAPORE, 4, favouriteStop))
        // Taxis are offered in Singapore only, and the swipe tutorial goes before all else
        assertEquals(listOf(SetupTip.NATIVE_AD), tips(stop, true, City.MADRID, 4, favouriteStop))
        // With tutorials not done, FAVORITES_TUTORIAL takes the taxi tip's place after the ad.
        assertEquals(listOf(SetupTip.NATIVE_AD, SetupTip.FAVORITES_TUTORIAL), tips(stop, false, City.SINGAPORE, 4, favouriteStop))
        // A stop where no bus runs, with no buses and no favourites, gets no tips at all.
        assertEquals(emptyList<SetupTip>(), tips(NoBusOperationalState("83139", ListWrapper(listOf("15"))), true, City.SINGAPORE, 0, emptyList()))
    }
}
