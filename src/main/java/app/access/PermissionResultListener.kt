/*
 * Handles activity-result callbacks from permission requests and resumes a continuation stored on
 * the activity, then clears that field so a later request starts fresh. Kind 0 reads a
 * multi-permission result map, and any other kind reads a single Boolean.
 */
package app.access

import android.Manifest

import androidx.activity.result.ActivityResultCallback

import com.syleren.activity.MainActivity

import conditions.ResultListener

import kotlin.coroutines.resume

class PermissionResultListener(val activity: MainActivity, val kind: Int) : ActivityResultCallback<Any>, ResultListener{
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0->{
                val permissions =  result as Map<String, Boolean>
                // The resume happens only while the continuation is still active, but the field is
                // cleared either way.
                if (activity.locationPermissionResult?.isActive == true) {
                    // Only fine location counts here, so a grant of coarse location alone resumes
                    // with false.
                    if (permissions.getOrDefault(
                            Manifest.permission.ACCESS_FINE_LOCATION, false
                        )
                    )
                        activity.locationPermissionResult?.resume(true)
                    else
                        activity.locationPermissionResult?.resume(false) }

                activity.locationPermissionResult = null
            }

            else->{
                val granted =  result as Boolean
                activity.notificationPermissionResult?.resume(granted)
                activity.notificationPermissionResult = null
            } }
    }
    /**
     * Readiness is taken straight from the activity's ready flag.
     */
    override fun isActivityReady(): Boolean { return activity.ready }
}
