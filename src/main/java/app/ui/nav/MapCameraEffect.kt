package app.ui.nav

import app.location.LatLng
import app.maps.toGoogleLatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState

/**
 * Once [position] is known, either moves the map's camera to it and reports it
 * (cases 1 and others) or reports the camera's current target (cases 0 and 2)
 * through [onCameraChanged].
 */
suspend fun MapCameraEffect(
    case: Int,
    position: LatLng?,
    mapController: CameraPositionState,
    onCameraChanged: (Double, Double) -> Unit
) {
    when (case) {
        // A null position does nothing in every case. Case 1 zooms to 15, while the else branch
        // zooms to 16.
        1 -> if (position != null) {
            mapController.animate(CameraUpdateFactory.newLatLngZoom(position.toGoogleLatLng(), 15F))
            // animate suspends, so the callback runs only after it returns.
            onCameraChanged(position.latitude, position.longitude)
        }

        2 -> if (position != null) {
            // The camera's current target is reported, not [position]; position only gates the
            // call.
            onCameraChanged(
                mapController.position.target.latitude,
                mapController.position.target.longitude
            )
        }

        0 -> {
            if (position != null) {
                onCameraChanged(
                    mapController.position.target.latitude,
                    mapController.position.target.longitude
                )
            }
        }

        else -> if (position != null) {
            mapController.animate(CameraUpdateFactory.newLatLngZoom(position.toGoogleLatLng(), 16F))
            onCameraChanged(position.latitude, position.longitude)
        }

    }
}
