// Stand-in for the Google Maps SDK's BitmapDescriptor and BitmapDescriptorFactory
// (play-services-maps), which can't be had here: a marker image, held as its bitmap
// (the default marker has none of its own).
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap): BitmapDescriptor = BitmapDescriptor(image)

    @JvmStatic
    fun defaultMarker(): BitmapDescriptor = BitmapDescriptor(null)
}
