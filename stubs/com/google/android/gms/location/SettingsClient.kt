// Stand-in for Google Play services' SettingsClient (play-services-location), which can't be had here:
// the device's settings meet a location request when Android's location services are on; when they are
// off the check fails with a resolution that opens the system's location settings.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class LocationSettingsResponse internal constructor()

class SettingsClient internal constructor(private val context: Context) {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        if (context.getSystemService(LocationManager::class.java)!!.isLocationEnabled) Tasks.forResult(LocationSettingsResponse())
        else Tasks.forException(ResolvableApiException(
            PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
        ))
}
