package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.firebase.FirebaseApp
import org.robolectric.RuntimeEnvironment

/** An off-screen scene showing [content] in the app's context with its view models, as MainActivity's navigation graph shows a destination. */
fun showScreen(width: Int, height: Int, content: @Composable () -> Unit): ImageComposeScene {
    val app = RuntimeEnvironment.getApplication()
    FirebaseApp.initializeApp(app)
    val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
    return ImageComposeScene(width, height, Density(1f)) {
        CompositionLocalProvider(LocalViewModelStoreOwner provides owner, LocalContext provides app, content = content)
    }.also { it.render() }
}
