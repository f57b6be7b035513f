// Stand-in for Google Play services' LocationResult (play-services-location), which can't be had
// here: the locations of one update, oldest first.
package com.google.android.gms.location

import android.location.Location

class LocationResult(val locations: List<Location>)
