package com.syleren.activity

import android.Manifest
import android.app.AlarmManager
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import app.access.ActionLauncher
import app.access.PermissionResultListener
import app.buses.ui.WelcomeRoute
import app.location.LocationCheckResult
import app.maps2.LocationStatusSource
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.context.GlobalContext

class MainActivity : ComponentActivity() {
    var locationPermissionResult: CancellableContinuation<Boolean>? = null
    var notificationPermissionResult: CancellableContinuation<Boolean>? = null
    var locationServiceResult: CancellableContinuation<Boolean>? = null
    var exactAlarmResult: CancellableContinuation<Boolean>? = null
    var ready = false

    val alarmManager = lazy { getSystemService(AlarmManager::class.java)!! }
    val locationAvailability = lazy { GlobalContext.get().get<LocationStatusSource>() }
    val reviewManager = lazy { ReviewManagerFactory.create(this) }
    val backgroundCheckState = MutableStateFlow(false)

    val locationPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), PermissionResultListener(this, 0)
    )
    val notificationPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), PermissionResultListener(this, 1)
    )

    /** Opens a web page in the browser, when one is installed. */
    val openWebPage = ActionLauncher(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's navigation graph (app/home/ScaffoldContent.kt) is not in the build yet, so its start
        // destination, the welcome screen's quick setup, is shown on its own.
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    WelcomeRoute(
                        requestLocationPermission = { onResult ->
                            lifecycleScope.launch {
                                onResult(if (requestLocationPermission(this@MainActivity)) LocationCheckResult.SUCCESS else LocationCheckResult.NO_PERMISSION)
                            }
                        },
                        navigateToHomePage = {},
                        navigateToSearchFavorites = {},
                        welcomeViewModel = koinViewModel(),
                    )
                }
            }
        }
        ready = true
    }

    companion object {
        /** True once fine location is granted, asking the user first when it is not. */
        suspend fun requestLocationPermission(activity: MainActivity): Boolean {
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
