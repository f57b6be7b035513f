// Stand-in for Google Play services' LocationServices (play-services-location), which can't be had
// here: the fused location client is Android's LocationManager, whose location services the settings
// client checks.
package com.google.android.gms.location

import android.content.Context
import android.location.LocationManager

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        LocationManagerClient(context.getSystemService(LocationManager::class.java)!!)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}
