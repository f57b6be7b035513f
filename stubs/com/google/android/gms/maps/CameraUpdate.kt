// Stand-in for the Google Maps SDK's CameraUpdate and CameraUpdateFactory (play-services-maps),
// which can't be had here: a change of a map's camera, applied to its current position.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(internal val apply: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
        CameraUpdate { current -> current.copy(target = latLng, zoom = zoom) }
}
