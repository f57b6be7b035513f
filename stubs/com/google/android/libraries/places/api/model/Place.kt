// Stand-in for the Google Places SDK's Place (com.google.android.libraries.places), which can't be
// had here: a place with the fields and types the app reads.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(val latLng: LatLng?) {
    enum class Field { LAT_LNG }

    enum class Type {
        AIRPORT, FOOD, HEALTH, HOSPITAL, RESTAURANT, SCHOOL, SHOPPING_MALL, STORE, UNIVERSITY,
    }
}
