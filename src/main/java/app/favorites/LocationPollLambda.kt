package app.favorites

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import app.location.LatLng
import app.location.LocationAvailabilityChecker
import app.location.LocationUpdateCallback
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * A location flow's producer: null first (no location yet), then the device's location every
 * [intervalMillis] while the app may read it and location services are on.
 */
class LocationPollLambda(private val checker: LocationAvailabilityChecker, private val intervalMillis: Long) :
    suspend (ProducerScope<LatLng?>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: ProducerScope<LatLng?>) {
        scope.send(null)
        val permitted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(checker.context, it) == PackageManager.PERMISSION_GRANTED }
        if (!permitted || !checker.isLocationEnabled()) return scope.awaitClose()
        val callback = LocationUpdateCallback(scope as ProducerScope<Any?>, checker, System.currentTimeMillis())
        checker.settings.requestLocationUpdates(LocationRequest.Builder(intervalMillis).build(), callback, Looper.getMainLooper())
        scope.awaitClose { checker.settings.removeLocationUpdates(callback) }
    }
}
