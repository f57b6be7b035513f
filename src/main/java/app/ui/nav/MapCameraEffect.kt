package app.ui.nav

import app.maps2.LatLng2
import Z6.g_2

/**
 * Once [position] is known, either moves the map's camera to it and reports it
 * (cases 1 and others) or reports the camera's current target (cases 0 and 2)
 * through [onCameraChanged].
 */
suspend fun MapCameraEffect(
    case: Int,
    position: LatLng2?,
    mapController: g_2,
    onCameraChanged: (Double, Double) -> Unit
) {
    when (case) {
        1 -> if (position != null) {
            mapController.e(
                jb.c_2.M(
                    M4.g_2.j0(position), 15F
                )
            )
            onCameraChanged(position.latitude, position.longitude)
        }

        2 -> if (position != null) {
            onCameraChanged(
                mapController.d().target.latitude,
                mapController.d().target.longitude
            )
        }

        0 -> {
            if (position != null) {
                onCameraChanged(
                    mapController.d().target.latitude,
                    mapController.d().target.longitude
                )
            }
        }

        else -> if (position != null) {
            mapController.e(
                jb.c_2.M(
                    M4.g_2.j0(position), 16F
                )
            )
            onCameraChanged(position.latitude, position.longitude)
        }

    }
}
