/*
 * Opens the MRT map from home with a Ktor mock client that serves one bundled image for any .jpg
 * path and answers 404 for every other path. Each URL it serves is recorded in request order.
 * Whether the map is zoomed is read from the pixel brightness at the map's left edge: dark while
 * the frame shows there, bright once a double tap has zoomed in.
 */
package app.home

import androidx.activity.compose.composeScene
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.doubleTap
import app.ui.nodes
import app.ui.settle
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.respondError
import io.ktor.http.HttpStatusCode
import org.jetbrains.skia.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MrtMapScreenTest {
    private lateinit var scene: ImageComposeScene
    /**
     * Filled by the mock engine, and checked for both the files and their order.
     */
    private val requested = mutableListOf<String>()

    /** How bright the screen is at the map's left edge, where the map's frame is drawn until it is zoomed in. */
    private fun leftEdge(map: SemanticsNode): Int =
        Bitmap.makeFromImage(scene.render(System.nanoTime())).getColor(2, map.boundsInWindow.center.y.toInt()) and 0xff

    @Test
    fun homesMrtButtonOpensTheDownloadedMapAndADoubleTapZoomsIntoIt() {
        val image = javaClass.getResource("/hosts/maps/mrt_light.jpg")!!.readBytes()
        loadKoinModules(module {
            // A URL is recorded only when its image is served, so 404 answers leave no entry.
            single { HttpClient(MockEngine { if (it.url.encodedPath.endsWith(".jpg")) respond(image).also { _ -> requested += it.url.toString() } else respondError(HttpStatusCode.NotFound) }) }
        })
        scene = startAtHome().composeScene!!
        scene.tapWhenSettled("Mrt")
        scene.settle()

        val map = scene.nodes().single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Mrt") }
        // The light map is fetched before the dark one, and each only once.
        assertEquals(listOf("https://updates.example/mrt_light.jpg", "https://updates.example/mrt_dark.jpg"), requested)
        assertTrue(leftEdge(map) < 0x80)

        scene.doubleTap(map)
        scene.settle()
        // After the double tap the edge turns bright, above 0xd0, where it was below 0x80.
        assertTrue(leftEdge(map) > 0xd0)
    }
}
