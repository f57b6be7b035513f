package app.ui

import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** Every semantics node of an off-screen scene: what a user of the screen sees. */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
fun ImageComposeScene.nodes(): List<SemanticsNode> =
    semanticsOwners.flatMap { owner -> generateSequence(listOf(owner.rootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten() }

/** The nodes that show [text]. */
fun ImageComposeScene.nodesWithText(text: String): List<SemanticsNode> =
    nodes().filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

/** A finger's press and release at the centre of [node]. */
@OptIn(ExperimentalComposeUiApi::class)
fun ImageComposeScene.tap(node: SemanticsNode) {
    val center = node.boundsInWindow.center
    sendPointerEvent(PointerEventType.Press, center)
    sendPointerEvent(PointerEventType.Release, center)
}

/**
 * What [read] gives once [until] accepts it, running the main looper and drawing the scene meanwhile (the
 * screens load off the main thread); what it gives after ten seconds otherwise.
 */
fun <T> ImageComposeScene.renderUntil(read: () -> T, until: (T) -> Boolean): T {
    val deadline = System.currentTimeMillis() + 10_000
    var value = read()
    while (!until(value) && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
        render()
        value = read()
    }
    return value
}
