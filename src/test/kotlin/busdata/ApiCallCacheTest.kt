/*
 * Checks that ApiCallCache keeps a single bus under its stop code, service number and visit
 * number. A stored bus is found by the same three keys only, a different visit number misses, and
 * the stop's bus stop details entry stays separate.
 */
package busdata

import app.bus.Bus
import app.bus.BusArrivalInfo
import app.bus.BusType
import app.bus.DataSource
import app.bus.Occupancy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiCallCacheTest {
    private val info = BusArrivalInfo("3", 1, Occupancy.LOW, "WAB", BusType.SINGLE_DECKER, 0.0, 0.0, "", "", DataSource.REAL_TIME)
    private val bus = Bus("15", "GAS", info, info, info)

    @Test
    fun aSingleBusIsKeptPerStopServiceAndVisit() = runBlocking {
        val cache = ApiCallCache()
        assertEquals(CacheMiss, cache.getSingleBusDetails("83139", "15", 1))

        cache.putSingleBusDetails("83139", "15", 1, bus)

        assertEquals(FoundSingleBusResult(bus), cache.getSingleBusDetails("83139", "15", 1))
        assertEquals(CacheMiss, cache.getSingleBusDetails("83139", "15", 2))
        assertEquals(CacheMiss, cache.getBusStopDetails("83139"))
    }
}
