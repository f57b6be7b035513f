package app.ui

import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.jetbrains.skia.Bitmap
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
    // Press and release land on the same point with no move in between.
    val center = node.boundsInWindow.center
    sendPointerEvent(PointerEventType.Press, center)
    sendPointerEvent(PointerEventType.Release, center)
}

/** Two quick taps at the centre of [node], a tenth of a second apart: a double tap. */
@OptIn(ExperimentalComposeUiApi::class)
fun ImageComposeScene.doubleTap(node: SemanticsNode) {
    val center = node.boundsInWindow.center
    // Event times are in milliseconds, and the second press follows the first release by 100 ms.
    val now = System.nanoTime() / 1_000_000
    listOf(PointerEventType.Press to 0, PointerEventType.Release to 50, PointerEventType.Press to 150, PointerEventType.Release to 200)
        .forEach { (type, after) -> sendPointerEvent(type, center, timeMillis = now + after) }
}

/** A finger's swipe to the start, in a fifth of a second, from [distance] pixels to the end of [node]'s centre to that centre. */
fun ImageComposeScene.swipeToStart(node: SemanticsNode, distance: Float) =
    swipe(node.boundsInWindow.center + Offset(distance, 0f), Offset(-distance, 0f))

/** A finger's swipe from [from] by [by], in a fifth of a second. */
@OptIn(ExperimentalComposeUiApi::class)
fun ImageComposeScene.swipe(from: Offset, by: Offset) {
    val now = System.nanoTime() / 1_000_000
    // Twelve events 20 ms apart. Step 0 presses, steps 1 to 10 move a tenth of the way each, and
    // step 11 releases at the end.
    for (step in 0..11) {
        val type = when (step) { 0 -> PointerEventType.Press; 11 -> PointerEventType.Release; else -> PointerEventType.Move }
        sendPointerEvent(type, from + by * (minOf(step, 10) / 10f), timeMillis = now + step * 20, type = PointerType.Touch)
        render(System.nanoTime())
    }
}

/**
 * What [read] gives once [until] accepts it, running the main looper and drawing the scene meanwhile (the
 * screens load off the main thread); what it gives after ten seconds otherwise.
 */
fun <T> ImageComposeScene.renderUntil(read: () -> T, until: (T) -> Boolean): T {
    // The wait is capped at ten seconds. The last value is returned even if until still rejects
    // it, so callers must check it.
    val deadline = System.currentTimeMillis() + 10_000
    var value = read()
    while (!until(value) && System.currentTimeMillis() < deadline) {
        // Idling the main looper lets work posted from the loaders reach the screen before it is
        // redrawn.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
        render()
        value = read()
    }
    return value
}

/** The nodes that show [text] or are described by it (an icon's content description), those that take a click first. */
fun ImageComposeScene.nodesShowing(text: String): List<SemanticsNode> =
    nodes().filter { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            text in node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }.sortedBy { SemanticsActions.OnClick !in it.config }

/** The first node that shows or describes [text] and is enabled, once the screen has loaded it; null after ten seconds. */
fun ImageComposeScene.enabledNodeShowing(text: String): SemanticsNode? =
    renderUntil({ nodesShowing(text).firstOrNull { SemanticsProperties.Disabled !in it.config } }) { it != null }

/** The texts and descriptions the scene shows, for a reader. */
fun ImageComposeScene.shownTexts(): List<String> = nodes().flatMap { node ->
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
}.distinct()

/** What shows [text], scrolling each list a page at a time (at most ten) until it comes into view, as a user looks for it; null if nothing does. */
fun ImageComposeScene.scrollTo(text: String): SemanticsNode? {
    // No scrolling happens when the text already shows.
    nodesShowing(text).firstOrNull()?.let { return it }
    // Each scrollable node is tried up to ten times.
    for (list in nodes().filter { SemanticsActions.ScrollBy in it.config }) repeat(10) {
        val page = list.boundsInWindow
        val horizontal = SemanticsProperties.HorizontalScrollAxisRange in list.config
        // A page is 80% of the list along the axis it scrolls. A list 1000 px high moves by 800.
        if (list.config[SemanticsActions.ScrollBy].action?.invoke(if (horizontal) page.width * 0.8f else 0f, if (horizontal) 0f else page.height * 0.8f) != true) return@repeat
        settle()
        nodesShowing(text).firstOrNull()?.let { return it }
    }
    return null
}

/** Types [text] into the field that has the focus, as the keyboard does; false when none has it. */
fun ImageComposeScene.type(text: String): Boolean {
    // Only a focused node that accepts inserted text counts as the field.
    val field = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.InsertTextAtCursor in it.config } ?: return false
    return field.config[SemanticsActions.InsertTextAtCursor].action?.invoke(AnnotatedString(text)) == true
}

/**
 * Runs the main looper (its clock in step with the wait) and draws the scene until what it draws has stayed the same, and
 * no coroutine worker or HTTP call has been running, for half a second, at most [seconds]; whether it settled.
 */
fun ImageComposeScene.settle(seconds: Int = 20): Boolean {
    val start = System.currentTimeMillis()
    // drawn is the hash of the last frame, since when it has held, and tick when the looper's
    // clock last moved.
    var (drawn, since, tick) = Triple(0, start, start)
    while (System.currentTimeMillis() - start < seconds * 1000L) {
        Thread.sleep(20)
        val now = System.currentTimeMillis()
        // The looper's clock moves by the real time that passed, so delayed messages come due
        // during the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - tick))
        tick = now
        // Frames are compared by a hash of their pixels.
        val frame = Bitmap.makeFromImage(render(System.nanoTime())).readPixels().contentHashCode()
        // A runnable thread with one of these names counts as work in progress, even when the
        // frame is unchanged.
        val working = Thread.getAllStackTraces().keys.any { it.state == Thread.State.RUNNABLE && WORKERS.containsMatchIn(it.name) }
        // Any change or running work restarts the half-second count.
        if (frame != drawn || working) drawn = frame.also { since = now } else if (now - since >= 500) return true
    }
    return false
}

/**
 * These are thread-name prefixes that count as background work, matched at the start of the name.
 */
private val WORKERS = Regex("^(DefaultDispatcher-worker|OkHttp|stand-in hosts)")
