/*
 * Picks a start target and sets the given camera state to it at zoom 11 with no tilt or bearing;
 * both modes do the same.
 */
package app.ui.nav

import app.location.LatLng
import app.maps.toGoogleLatLng
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import kotlin.jvm.functions.Function1

/** Sets the camera of a map state to [position], or to [fallbackPosition] when there is none */
class CameraPositionInit(
    val position: LatLng?,
    val fallbackPosition: LatLng?,
    val mode: Int
) : Function1<CameraPositionState, Unit> {
    override fun invoke(p1: CameraPositionState) {
        when (mode) {
            0 -> {
                // position wins over fallbackPosition; if both are null, !! throws
                // NullPointerException.
                val target = (position ?: fallbackPosition)!!.toGoogleLatLng()
                p1.position = CameraPosition(target, 11F, 0F, 0F)
            }

            else -> {
                val target = (position ?: fallbackPosition)!!.toGoogleLatLng()
                p1.position = CameraPosition(target, 11F, 0F, 0F)
            }
        }
    }
}
