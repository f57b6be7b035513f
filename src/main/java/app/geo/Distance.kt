package app.geo

import android.location.Location

/** The distance in metres between two points given in degrees. */
fun distanceBetween(startLatitude: Double, startLongitude: Double, endLatitude: Double, endLongitude: Double): Float =
    FloatArray(1).also { Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, it) }[0]
