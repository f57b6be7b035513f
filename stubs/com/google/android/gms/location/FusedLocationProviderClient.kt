// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location), which
// can't be had here; the app's location checker holds one.
package com.google.android.gms.location

interface FusedLocationProviderClient
