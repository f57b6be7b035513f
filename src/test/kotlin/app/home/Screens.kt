package app.home

import android.Manifest
import androidx.activity.compose.composeScene
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.ui.enabledNodeShowing
import app.ui.nodes
import app.ui.settle
import app.ui.shownTexts
import app.ui.tap
import com.google.firebase.FirebaseApp
import com.syleren.activity.MainActivity
import com.syleren.installProviders
import com.syleren.setLocation
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An off-screen scene showing [content] in the app's context with its view models, as MainActivity's navigation graph shows a destination. */
fun showScreen(width: Int, height: Int, content: @Composable () -> Unit): ImageComposeScene {
    val app = RuntimeEnvironment.getApplication()
    FirebaseApp.initializeApp(app)
    val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
    // A density of 1 makes dp equal pixels.
    return ImageComposeScene(width, height, Density(1f)) {
        // The composition's context is the application, not an activity. The view-model store is
        // new for each scene, so no view models are shared between scenes.
        CompositionLocalProvider(LocalViewModelStoreOwner provides owner, LocalContext provides app, content = content)
    }.also { it.render() }
}

/**
 * The program started (MainActivity over the app's graph) on the start's phone and place (Launch's screen, README's
 * 1.2975,103.8525) and its quick setup done: location allowed, the nearby stops named [favourites] chosen. It shows home.
 */
fun startAtHome(vararg favourites: String): MainActivity {
    installProviders()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    setLocation(1.2975, 103.8525)
    // These qualifiers fix the screen size, so what fits without scrolling stays the same.
    RuntimeEnvironment.setQualifiers("w411dp-h891dp")
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    (listOf("Confirm Selection", "Location permission") + favourites + listOf("Download City", "OK")).forEach(activity.composeScene!!::tapWhenSettled)
    return activity
}

/** Taps what shows or describes [text] (and takes a tap) once the screen has settled, as a user waits for it. */
fun ImageComposeScene.tapWhenSettled(text: String) {
    settle()
    // The error lists the shown texts, so a failed lookup shows what was there instead.
    tap(enabledNodeShowing(text) ?: error("nothing shows '$text'; the screen shows ${shownTexts()}"))
}

/** The texts the screen shows once it has settled. */
fun ImageComposeScene.settledTexts(): List<String> {
    settle()
    // Unlike a per-node grouping, this flattens every node's texts into one list.
    return nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
}
