// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.CameraPosition
// (play-services-maps), which can't be had here: where a map's camera looks.
package com.google.android.gms.maps.model

data class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
    @JvmField val tilt: Float,
    @JvmField val bearing: Float,
)
