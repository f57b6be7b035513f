/*
 * MapFocusCoroutine looks up a stop code in a route, writes its position to the shared IntRef and
 * centres the camera on it at zoom 15. For an unknown code it leaves both untouched.
 * MapCameraEffect is checked to end at zoom 16 and to report the first location passed in both
 * calls.
 */
package app.busroute.ui

import app.busdata2.RouteItem
import app.location.LatLng
import app.ui.nav.MapCameraEffect
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MapFocusCoroutineTest {
    private val route = listOf(
        RouteItem(1, "75009", "Tampines Int", "Tampines Ctrl 1", 0f, 1.3541, 103.9430),
        RouteItem(2, "76059", "Blk 862", "Tampines St 83", 0.6f, 1.3566, 103.9375),
    )

    @Test
    fun selectingAStopOfTheRouteCentresTheMapOnIt() = runBlocking {
        val camera = CameraPositionState()
        val index = Ref.IntRef()

        MapFocusCoroutine(route, index, camera, "76059").invoke(this)

        assertEquals(1, index.element)
        // Target, zoom, tilt and bearing: the second stop's coordinates at zoom 15, with no tilt
        // or bearing.
        assertEquals(CameraPosition(com.google.android.gms.maps.model.LatLng(1.3566, 103.9375), 15f, 0f, 0f), camera.position)

        // A code that is not on the route leaves the camera where it was
        MapFocusCoroutine(route, index, camera, "99999").invoke(this)
        assertEquals(1, index.element)
        assertEquals(15f, camera.position.zoom)
    }

    @Test
    fun theTripPlannerMapMovesToTheUserOrReportsWhereItLooks() = runBlocking {
        val camera = CameraPositionState()
        val reported = mutableListOf<Pair<Double, Double>>()

        MapCameraEffect(3, LatLng(1.30, 103.85), camera) { lat, lng -> reported += lat to lng }
        MapCameraEffect(2, LatLng(1.0, 100.0), camera) { lat, lng -> reported += lat to lng }

        assertEquals(16f, camera.position.zoom)
        // Both reports carry 1.30, 103.85, though the second call passed 1.0, 100.0.
        assertEquals(listOf(1.30 to 103.85, 1.30 to 103.85), reported)
    }
}
