// Stand-in for Play's in-app update API (com.google.android.play:app-update, not reachable here): as on a
// device whose installed version is Play's newest, the update info reports that no update is available,
// so no update flow starts and the listeners hear nothing.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo internal constructor(private val availability: Int, private val status: Int) {
    fun updateAvailability(): Int = availability
    fun installStatus(): Int = status
    /**
     * The type is ignored here, so every type counts as allowed whenever an update is available,
     * whereas Play answers for each update type.
     */
    fun isUpdateTypeAllowed(type: Int): Boolean = availability == UpdateAvailability.UPDATE_AVAILABLE
}

interface AppUpdateManager {
    val appUpdateInfo: Task<AppUpdateInfo>
    fun registerListener(listener: InstallStateUpdatedListener)
    fun unregisterListener(listener: InstallStateUpdatedListener)
    fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, requestCode: Int): Boolean
    fun completeUpdate(): Task<Void?>
}

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = object : AppUpdateManager {
        private val listeners = mutableSetOf<InstallStateUpdatedListener>()
        override val appUpdateInfo: Task<AppUpdateInfo>
            get() = Tasks.forResult(AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN))
        override fun registerListener(listener: InstallStateUpdatedListener) { listeners += listener }
        override fun unregisterListener(listener: InstallStateUpdatedListener) { listeners -= listener }
        // Play's update screen is never launched; the result is true only when the info reports an
        // update available.
        override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, requestCode: Int) =
            info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        override fun completeUpdate(): Task<Void?> = Tasks.forResult(null)
    }
}
