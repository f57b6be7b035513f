/*
 * Checks RouteOption's fare and total minutes built from wait, bus and transit segments, and that
 * no fare is given under a locale that writes decimals with a comma.
 */
package app.transit

import app.model.BusStop
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RouteOptionTest {
    private val from = BusStop("01012", "Hotel Grand Pacific", "Victoria St", "", "", 1.2966, 103.8525)
    private val to = BusStop("01112", "Opp Bugis Stn Exit C", "Victoria St", "", "", 1.3004, 103.8555)

    private fun leg(meters: Float) = BusLegSegment("2", from, to, 4, meters, 6)

    @Test
    fun fareFollowsTheDistanceBandAndTimeAddsUpTheSegments() {
        val option = RouteOption(listOf(WaitSegment(5), leg(3_200f), TransitSegment(7)))

        assertEquals(1.19, option.fare!!, 0.0)
        assertEquals("$", option.currency)
        // 3.2 km at 375 m a minute is 9 minutes, plus a third of the 6 stop minutes
        assertEquals(5 + 11 + 7, option.totalMinutes)
        // Two legs totalling 3,260 m give 1.29, where the single 3,200 m leg above gives 1.19.
        assertEquals(1.29, RouteOption(listOf(leg(2_000f), leg(1_260f))).fare!!, 0.0)
        assertEquals(2.47, RouteOption(listOf(leg(45_000f))).fare!!, 0.0)
    }

    @Test
    fun noFareWhereTheLocaleWritesADecimalComma() {
        val locale = Locale.getDefault()
        // Restored in finally so the changed default locale cannot leak into other tests in the
        // same JVM.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertNull(RouteOption(listOf(leg(3_200f))).fare)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
