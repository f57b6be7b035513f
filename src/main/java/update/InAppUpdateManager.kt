package update

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The flexible in-app update through Play: checks for one, starts its download, reports its progress and installs it. */
class InAppUpdateManager(private val activity: Activity) {
    private val appUpdateManager = AppUpdateManagerFactory.create(activity)
    private val status = MutableStateFlow<InAppUpdateStatus>(InAppUpdateStatus.Idle)
    val updateStatus: StateFlow<InAppUpdateStatus> = status.asStateFlow()
    private var available: AppUpdateInfo? = null

    /**
     * Runs for every install state change while registered; states not listed keep the status as
     * it was.
     */
    private val listener = InstallStateUpdatedListener { state ->
        status.value = when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                val total = state.totalBytesToDownload()
                // Multiplied before dividing, in Long: 3 MB of 12 MB gives 25. Zero until Play
                // reports a total.
                InAppUpdateStatus.Progress(if (total > 0) (state.bytesDownloaded() * 100 / total).toInt() else 0)
            }
            // Downloading names the downloaded state, the one offered for install.
            InstallStatus.DOWNLOADED -> InAppUpdateStatus.Downloading
            InstallStatus.FAILED -> InAppUpdateStatus.Failed("Update failed: ${state.installErrorCode()}")
            else -> status.value
        }
    }

    init {
        // Stays registered until unregister is called.
        appUpdateManager.registerListener(listener)
    }

    /** Looks for a flexible update; an update already downloaded is offered for install. */
    fun checkFlexibleInAppUpdate() {
        // Delivered on the main thread. An update already downloaded is offered for install at
        // once.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) status.value = InAppUpdateStatus.Downloading
            // Kept only when an update is available and allows the flexible flow; otherwise
            // triggerInAppUpdate does nothing.
            available = info.takeIf {
                it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            }
            Log.d("sg-bus-buddy:::", "In-app update available: ${available != null}")
        }
    }

    /** Starts downloading the update found by the last check; Play answers the activity with [UPDATE_REQUEST_CODE]. */
    fun triggerInAppUpdate() {
        val info = available ?: return
        // Progress(0) only when Play started the flow; the listener replaces it as the download
        // runs.
        if (appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE))
            status.value = InAppUpdateStatus.Progress(0)
    }

    /** Installs the downloaded update (the app restarts). */
    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    /** The user declined or the download could not start. */
    fun onUpdateFlowResult(resultCode: Int) {
        // On RESULT_OK the status is left to the listener.
        if (resultCode != Activity.RESULT_OK) status.value = InAppUpdateStatus.Idle
    }

    fun unregister() = appUpdateManager.unregisterListener(listener)

    companion object {
        // Must differ from the other request codes the activity handles.
        const val UPDATE_REQUEST_CODE = 7001
    }
}
