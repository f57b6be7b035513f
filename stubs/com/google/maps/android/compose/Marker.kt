// Stand-in for Maps Compose's MarkerState and Marker (com.google.maps.android:maps-compose), which
// can't be had here: a marker's place on the map; with no map drawn, a marker shows nothing.
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)

    /** Opens the info window of the marker drawn from this state; with no map drawn, there is none to open. */
    fun showInfoWindow() {}
}

/**
 * Click callbacks are never called here.
 */
@Composable
fun Marker(
    state: MarkerState,
    title: String? = null,
    snippet: String? = null,
    onClick: (Marker) -> Boolean = { false },
    onInfoWindowClick: (Marker) -> Unit = {},
) {
}
