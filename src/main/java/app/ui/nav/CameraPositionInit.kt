package app.ui.nav

import app.maps2.LatLng2
import com.google.android.gms.maps.model.CameraPosition
import Z6.g_2
import kotlin.jvm.functions.Function1

/** Sets the camera of a map state to [position], or to [fallbackPosition] when there is none */
class CameraPositionInit(
    val position: LatLng2?,
    val fallbackPosition: LatLng2?,
    val mode: Int
) : Function1<g_2, Unit> {
    override fun invoke(p1: g_2) {
        when (mode) {
            0 -> {
                val target = M4.g_2.j0(position ?: fallbackPosition)
                p1.g(CameraPosition(target, 11F, 0F, 0F))
            }

            else -> {
                val target = M4.g_2.j0(position ?: fallbackPosition)
                p1.g(CameraPosition(target, 11F, 0F, 0F))
            }
        }
    }
}
