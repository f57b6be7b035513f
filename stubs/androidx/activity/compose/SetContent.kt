// Stand-in for androidx.activity.compose.setContent: there is no Android window here, so the
// activity's content is composed in Compose desktop's ImageComposeScene, and each frame that
// render() draws is written as a PNG (screens/<Activity>.png under the working directory, or
// the folder that the system property "screens.dir" names). The content's back handlers are the
// activity's (ComponentActivity.onBackPressed).
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.backhandler.LocalCompatNavigationEventDispatcherOwner
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import java.io.File
import org.jetbrains.skia.EncodedImageFormat

private val scenes = java.util.WeakHashMap<ComponentActivity, ImageComposeScene>()

/**
 * Unlike androidx.activity.compose, this stub takes no parent CompositionContext.
 */
@OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    scenes.remove(this)?.close()
    val metrics = resources.displayMetrics
    scenes[this] = ImageComposeScene(metrics.widthPixels, metrics.heightPixels, Density(metrics.density)) {
        CompositionLocalProvider(
            LocalContext provides this,
            LocalLifecycleOwner provides this,
            LocalViewModelStoreOwner provides this,
            LocalCompatNavigationEventDispatcherOwner provides this,
            content = content
        )
    }
    render()
}

/** The scene that holds the activity's content, where a test finds and taps what it shows. */
val ComponentActivity.composeScene: ImageComposeScene? get() = scenes[this]

/** Draws the activity's content as it stands now and writes it to a PNG named [name]; returns the file, or null without content. */
fun ComponentActivity.render(name: String = javaClass.simpleName): File? {
    val scene = scenes[this] ?: return null
    val image = scene.render(System.nanoTime())
    val file = File(System.getProperty("screens.dir", "screens"), "$name.png")
    file.parentFile?.mkdirs()
    file.writeBytes(image.encodeToData(EncodedImageFormat.PNG)!!.bytes)
    return file
}
