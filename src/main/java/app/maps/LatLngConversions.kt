package app.maps

import app.location.LatLng

/** The same point as the Maps SDK's LatLng. */
fun LatLng.toGoogleLatLng(): com.google.android.gms.maps.model.LatLng =
    com.google.android.gms.maps.model.LatLng(latitude, longitude)
