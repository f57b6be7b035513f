package app.location

import android.content.Context
import android.location.LocationManager
import android.os.Build
import app.compat2.AsyncHandlerCompat
import app.favorites.LocationPollLambda
import app.maps2.LocationStatusSource
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.flow.channelFlow

class LocationAvailabilityChecker(
    @JvmField val context: Context,
    @JvmField val settings: FusedLocationProviderClient,
) : LocationStatusSource {

    override fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(android.content.Context.LOCATION_SERVICE) as LocationManager
        return if (Build.VERSION.SDK_INT >= 28) {
            AsyncHandlerCompat.isLocationEnabledCompat(locationManager)
        } else {
            locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps")
        }
    }

    override fun observe() = channelFlow(LocationPollLambda(this, 15000L))
}
