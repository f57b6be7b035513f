// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location), which
// can't be had here: the last known location and location updates from Android's LocationManager (its
// network and GPS providers), updates given to a LocationCallback on the looper asked for.
package com.google.android.gms.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

interface FusedLocationProviderClient {
    /** The newest location that an enabled provider last reported, null when none did. */
    val lastLocation: Task<Location?>

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?>

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?>
}

internal class LocationManagerClient(private val manager: LocationManager) : FusedLocationProviderClient {
    private val listeners = HashMap<LocationCallback, LocationListener>()
    private val providers = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)

    override val lastLocation: Task<Location?>
        get() = Tasks.forResult(providers.filter(manager::isProviderEnabled).mapNotNull(manager::getLastKnownLocation).maxByOrNull { it.time })

    override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> {
        val listener = LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }
        synchronized(listeners) { listeners.put(callback, listener) }?.let(manager::removeUpdates)
        for (provider in providers) {
            // Only providers enabled at this call are asked, and the request's priority and max
            // updates are ignored, unlike the fused provider.
            if (manager.isProviderEnabled(provider)) manager.requestLocationUpdates(provider, request.intervalMillis, 0f, listener, looper)
        }
        return Tasks.forResult(null)
    }

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        synchronized(listeners) { listeners.remove(callback) }?.let(manager::removeUpdates)
        return Tasks.forResult(null)
    }
}
