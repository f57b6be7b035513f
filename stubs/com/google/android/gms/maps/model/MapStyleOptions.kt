// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.MapStyleOptions
// (play-services-maps), which can't be had here: a map's style, the JSON read from a raw resource.
package com.google.android.gms.maps.model

import android.content.Context

class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int): MapStyleOptions =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}
