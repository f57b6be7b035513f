package listeners

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.syleren.activity.MainActivity
import kotlin.coroutines.resume

/**
 * The outcome of MainActivity's location settings check (kind 7, the only one the tree uses): location services
 * are on when the check succeeds; otherwise the user is shown where to switch them on, and they are off for now.
 */
class ActivityResultData(val activity: MainActivity, val kind: Int) : OnCompleteListener<LocationSettingsResponse> {
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        // When the failure can be resolved, the settings dialog opens with kind as its request
        // code.
        if (!task.isSuccessful) (task.exception as? ResolvableApiException)?.startResolutionForResult(activity, kind)
        // Only a caller that is still active is resumed, so a cancelled wait is left alone.
        activity.locationServiceResult?.takeIf { it.isActive }?.resume(task.isSuccessful)
        // Cleared so that a later result cannot resume the same continuation a second time.
        activity.locationServiceResult = null
    }
}
