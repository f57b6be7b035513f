// Stand-in for Google Play services' LocationSettingsRequest (play-services-location), which can't be
// had here: the location requests whose settings are to be checked.
package com.google.android.gms.location

class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {
    class Builder {
        private val requests = ArrayList<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests += request }

        /** Whether the resolution dialog always shows its "never" button: there is no dialog here. */
        fun setAlwaysShow(show: Boolean) = this

        fun build() = LocationSettingsRequest(requests.toList())
    }
}
