package com.syleren.activity

import android.Manifest
import android.app.AlarmManager
import android.content.pm.PackageManager
import android.os.Bundle
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import app.theme.AppTheme
import app.theme.ColorTheme
import app.home.AppRoot
import talritix.ui.TalriTixState
import org.koin.core.context.GlobalContext
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.gms.tasks.TaskExecutors
import uistate.UiState
import update.InAppUpdateManager
import viewmodel.MainViewModel
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import app.access.ActionLauncher
import app.access.PermissionCheckCoroutine
import app.access.PermissionResultListener
import app.maps2.LocationStatusSource
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class MainActivity : ComponentActivity() {
    /**
     * Each holds a waiting request's continuation until its result listener resumes it; null when
     * nothing waits.
     */
    var locationPermissionResult: CancellableContinuation<Boolean>? = null
    var notificationPermissionResult: CancellableContinuation<Boolean>? = null
    var locationServiceResult: CancellableContinuation<Boolean>? = null
    var exactAlarmResult: CancellableContinuation<Boolean>? = null
    /**
     * Set once setContent has run in onCreate.
     */
    var ready = false

    /**
     * lazy: getSystemService needs the Context, which isn't ready while the activity is being
     * constructed.
     */
    val alarmManager = lazy { getSystemService(AlarmManager::class.java)!! }
    val locationAvailability = lazy { GlobalContext.get().get<LocationStatusSource>() }
    val reviewManager = lazy { ReviewManagerFactory.create(this) }
    val backgroundCheckState = MutableStateFlow(false)

    /**
     * Registered as fields, during construction: registerForActivityResult must be called before
     * the activity is started.
     */
    val locationPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), PermissionResultListener(this, 0)
    )
    val notificationPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), PermissionResultListener(this, 1)
    )

    /** Opens a web page in the browser, when one is installed. */
    val openWebPage = ActionLauncher(this, 0)

    /** Whether the quick setup is showing (the status band is hidden over it). */
    val flagFlow = MutableStateFlow(true)
    /** The transit card reader's state, following NFC while the activity is resumed. */
    val talriTixState = TalriTixState()
    val updateManager = lazy { InAppUpdateManager(this) }
    val viewModel = lazy {
        // ViewModelProvider keeps the one instance across configuration changes; Koin's get() runs
        // only when none is stored yet.
        ViewModelProvider.create(this, viewModelFactory { initializer { GlobalContext.get().get<MainViewModel>() } })[MainViewModel::class]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(talriTixState)
        setContent {
            val uiState by viewModel.value.uiState.collectAsState()
            val updateStatus by updateManager.value.updateStatus.collectAsState()
            val showWelcome by flagFlow.collectAsState()
            val state = uiState as? UiState.Success
            // Until the settings load (uiState not Success), the system dark mode and the
            // yellow-orange accent are used.
            AppTheme(state?.isDark(isSystemInDarkTheme()) ?: isSystemInDarkTheme(), state?.colorTheme ?: ColorTheme.YELLOW_ORANGE) {
                AppRoot(this@MainActivity, showWelcome, updateStatus)
            }
        }
        ready = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the in-app update's request code is handled; other results go no further than
        // super.
        if (requestCode == InAppUpdateManager.UPDATE_REQUEST_CODE) updateManager.value.onUpdateFlowResult(resultCode)
    }

    /** Opens this app's page in the system settings. */
    fun openApplicationSettings() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    /** Asks Play for the in-app review and shows it. */
    fun startInAppReview() {
        // Nothing happens when Play declines the request; only a success shows the review.
        reviewManager.value.requestReviewFlow().addOnSuccessListener(TaskExecutors.MAIN_THREAD) { ActionLauncher(this, 1)(it) }
    }

    /** Asks for the location permission, then for the location service to be turned on when it is off (PermissionCheckCoroutine kind 0). */
    fun requestLocationService() {
        lifecycleScope.launch { PermissionCheckCoroutine(this@MainActivity, 0).run() }
    }

    /** Asks for the location permission when it is not granted. */
    fun requestLocationPermission() {
        lifecycleScope.launch { requestLocationPermission(this@MainActivity) }
    }

    /** Whether exact alarms (the live alerts' reminders) may be set. */
    fun canScheduleExactAlarms(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.value.canScheduleExactAlarms()

    /** Opens the system page where exact alarms are allowed for this app. */
    fun requestExactAlarmPermission() {
        if (!canScheduleExactAlarms())
            startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.fromParts("package", packageName, null)))
    }

    /** Asks for the notification permission (Android 13 and later) when it is not granted. */
    fun requestNotificationPermission() {
        // Before Android 13 this permission doesn't exist and notifications need no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Opens the system's NFC settings, for the card reader. */
    fun turnOnNFC() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    companion object {
        /** The weather information page that the home screen's weather card links to. */
        const val WEATHER_INFORMATION_PAGE = "https://www.nea.gov.sg/weather"

        /** True once fine location is granted, asking the user first when it is not. */
        suspend fun requestLocationPermission(activity: MainActivity): Boolean {
            // Only fine location skips the prompt; with just approximate granted the dialog is
            // launched again.
            if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                return true
            return suspendCancellableCoroutine { cont ->
                activity.locationPermissionResult = cont
                activity.locationPermission.launch(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                )
            }
        }
    }
}
