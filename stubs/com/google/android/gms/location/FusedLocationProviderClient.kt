// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location), which
// can't be had here: location updates from Android's LocationManager (its network and GPS providers),
// given to a LocationCallback on the looper asked for.
package com.google.android.gms.location

import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

interface FusedLocationProviderClient {
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?>

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?>
}

internal class LocationManagerClient(private val manager: LocationManager) : FusedLocationProviderClient {
    private val listeners = HashMap<LocationCallback, LocationListener>()

    override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> {
        val listener = LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }
        synchronized(listeners) { listeners.put(callback, listener) }?.let(manager::removeUpdates)
        for (provider in listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)) {
            if (manager.isProviderEnabled(provider)) manager.requestLocationUpdates(provider, request.intervalMillis, 0f, listener, looper)
        }
        return Tasks.forResult(null)
    }

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        synchronized(listeners) { listeners.remove(callback) }?.let(manager::removeUpdates)
        return Tasks.forResult(null)
    }
}
