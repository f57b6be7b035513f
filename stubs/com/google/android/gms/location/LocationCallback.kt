// Stand-in for Google Play services' LocationCallback (play-services-location), which can't be had
// here: receives location updates.
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}
