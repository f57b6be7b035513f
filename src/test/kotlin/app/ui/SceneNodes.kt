package app.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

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
