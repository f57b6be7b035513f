package app.home

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
import app.ui.doubleTap
import app.ui.nodes
import app.ui.renderUntil
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import org.jetbrains.skia.Bitmap
import org.junit.After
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
    private val requested = mutableListOf<String>()

    @After
    fun tearDown() = scene.close()

    /** How bright the screen is at the map's left edge, where the map's frame is drawn until it is zoomed in. */
    private fun leftEdge(frameTime: Long): Int {
        val bitmap = Bitmap.makeFromImage(scene.render(frameTime))
        return bitmap.getColor(2, 100) and 0xff
    }

    @Test
    fun theDownloadedMapOpensAndADoubleTapZoomsIntoIt() {
        val image = javaClass.getResource("/hosts/maps/mrt_light.jpg")!!.readBytes()
        loadKoinModules(module { single { HttpClient(MockEngine { requested += it.url.toString(); respond(image) }) } })
        scene = showScreen(300, 200) { MrtMapScreen(rememberNavController()) }

        val map = scene.renderUntil({ scene.nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Mrt") } }) { it.isNotEmpty() }
        assertEquals(listOf("https://updates.example/mrt_light.jpg", "https://updates.example/mrt_dark.jpg"), requested)
        assertTrue(leftEdge(0) < 0x80)

        scene.doubleTap(map.single())
        (1..60).forEach { scene.render(it * 16_000_000L) }
        assertTrue(leftEdge(61 * 16_000_000L) > 0xd0)
    }
}
