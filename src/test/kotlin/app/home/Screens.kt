package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.firebase.FirebaseApp
import org.robolectric.RuntimeEnvironment

/** An off-screen scene showing [content] with the app's view models, as the navigation graph's destinations get them. */
fun showScreen(width: Int, height: Int, content: @Composable () -> Unit): ImageComposeScene {
    FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
    val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
    return ImageComposeScene(width, height, Density(1f)) {
        CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
    }.also { it.render() }
}
