// Stand-in for Maps Compose's GoogleMap, MapProperties and MapUiSettings
// (com.google.maps.android:maps-compose), which can't be had here: the map is an empty box; its
// content (markers) is composed into it and draws nothing.
package com.google.maps.android.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.model.MapStyleOptions

data class MapProperties(
    val isMyLocationEnabled: Boolean = false,
    val mapStyleOptions: MapStyleOptions? = null,
)

data class MapUiSettings(val zoomControlsEnabled: Boolean = true)

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = CameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMyLocationButtonClick: (() -> Boolean)? = null,
    content: @Composable () -> Unit = {},
) {
    // Every parameter but modifier and content is ignored.
    Box(modifier) { content() }
}
