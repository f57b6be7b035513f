/*
 * Suspends until a permission or system setting that a feature needs is settled, then maps the
 * outcome to a result enum. Kind 0 checks location permission and then location services, kind 1
 * checks exact-alarm scheduling, and kind 2 checks notification posting. Any other kind only
 * checks location permission. When the user has to act, the pending continuation is stored on the
 * activity, in locationServiceResult, exactAlarmResult or notificationPermissionResult. run() then
 * stays suspended until that continuation is resumed with true or false.
 */
package app.access

import listeners.ActivityResultData

import app.location.LocationCheckResult

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM

import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.TaskExecutors
import com.syleren.activity.MainActivity

import app.alarm.ScheduleResult

import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

class PermissionCheckCoroutine(val activity: MainActivity, val kind: Int) {
    suspend fun run(): Enum<*>{
        when (kind) {
            0->{
                // If this returns false, run stops with NO_PERMISSION before location services are
                // queried.
                if(!MainActivity.requestLocationPermission(activity))
                    return LocationCheckResult.NO_PERMISSION

                val isLocationOn = suspendCancellableCoroutine<Boolean> { cont ->
                    // Check the current location service state
                    if (activity.locationAvailability.value.isLocationEnabled()) { cont.resume(true) }
                    else {
                        // The continuation is stored before the settings check starts, so it can
                        // be resumed once the check reports back.
                        activity.locationServiceResult = cont
                        // The request uses priority value 100 and an interval of 5*1000 = 5000 ms.
                        // Its minimum interval is also 5000 ms, and its update count is
                        // Int.MAX_VALUE.
                        val locationRequest = LocationRequest.Builder(100, (5*1000).toLong())
                            .setMinUpdateIntervalMillis((5*1000).toLong())
                            .setMaxUpdates(Int.MAX_VALUE)
                            .build()
                        val locationSettingsRequest = LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest).apply { setAlwaysShow(false) }.build()
                        // The settings check runs asynchronously, and its completion is delivered
                        // on the main thread to ActivityResultData with kind 7.
                        LocationServices.getSettingsClient(activity)
                            .checkLocationSettings(locationSettingsRequest).apply {
                                addOnCompleteListener(
                                    TaskExecutors.MAIN_THREAD,
                                    ActivityResultData(activity, 7)
                                )
                            }
                    } }
                // A false resume maps to LOCATION_SERVICE_OFF and a true resume maps to SUCCESS.
                return if(!isLocationOn) LocationCheckResult.LOCATION_SERVICE_OFF
                else LocationCheckResult.SUCCESS
            }
            1->{
                val isScheduleOn = suspendCancellableCoroutine<Boolean> { cont ->
                    // Check the current schedule permission state
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !activity.alarmManager.value.canScheduleExactAlarms()) {
                        activity.exactAlarmResult = cont
                        // This opens the system screen for granting exact alarms, limited to this
                        // app by the package: URI. The run stays suspended until exactAlarmResult
                        // is resumed.
                        val intent = Intent(ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                        val uri = "package:${activity.packageName}".toUri()
                        intent.data = uri
                        activity.startActivity(intent)
                    } else cont.resume(true)
                }
                return if(!isScheduleOn) ScheduleResult.NO_EXACT_ALARM_PERMISSION
                else ScheduleResult.SUCCESS
            }
            2->{
                // Check the current notification permission state
                val isNotificationOn = suspendCancellableCoroutine<Boolean> { cont ->
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) cont.resume(true)
                    else if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) cont.resume(true)
                    else {
                        // The continuation is saved before the launcher starts, so
                        // PermissionResultListener (any kind but 0) can resume it with the granted
                        // flag and then clear it.
                        activity.notificationPermissionResult = cont
                        activity.notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } }
                return if(!isNotificationOn) ScheduleResult.NO_NOTIFICATION_PERMISSION
                else ScheduleResult.SUCCESS
            }
            else->{
                // When permission is granted, this kind reports LOCATION_SERVICE_OFF without
                // querying location services.
                if(!MainActivity.requestLocationPermission(activity))
                    return LocationCheckResult.NO_PERMISSION
                else return LocationCheckResult.LOCATION_SERVICE_OFF
            }
        }
    }
}
