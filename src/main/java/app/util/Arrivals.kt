package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.resources.Res
import app.resources.arrival_now
import org.jetbrains.compose.resources.getString

/** An arrival in minutes ("0" when due, "-" when there is no bus) as the route shows it: due reads "Arriving now". */
suspend fun formatMinutes(arrivalTime: String): String =
    if (arrivalTime == "0") getString(Res.string.arrival_now) else arrivalTime

/** Whether the app may read the device's location, precise or approximate. */
fun hasLocationPermission(context: Context): Boolean =
    listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
