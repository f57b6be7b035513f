// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.LatLng (play-services-maps),
// which can't be had here: a point in degrees.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
