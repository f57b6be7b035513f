package app.home

import androidx.activity.ComponentActivity
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.compose.rememberNavController
import app.ui.nodes
import app.ui.nodesWithText
import app.ui.renderUntil
import app.ui.tap
import com.syleren.presentCard
import com.syleren.switchNfc
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import talritix.ui.TalriTixState

@RunWith(RobolectricTestRunner::class)
class TalriTixCardScreenTest {
    private lateinit var scene: ImageComposeScene
    private var turnOnAsked = 0

    @Before
    fun setUp() {
        switchNfc(true)
        val state = TalriTixState()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().lifecycle.addObserver(state)
        scene = showScreen(400, 800) { TalriTixCardScreen(state, { turnOnAsked++ }, rememberNavController()) }
    }

    @After
    fun tearDown() = scene.close()

    private fun texts() = scene.nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    @Test
    fun aPresentedCardShowsItsBalanceAndLastTrips() {
        assertEquals(listOf("Scan ez link card nhold for 3 4 secs"), texts())

        presentCard(File(javaClass.getResource("/nfc/ezlink.card")!!.toURI()))

        val shown = scene.renderUntil(::texts) { "Balance: $12.50" in it }
        assertEquals(listOf("Card type: EZ-Link", "1009 6200 1234 5678", "Balance: $12.50"), shown.take(3))
        assertEquals(listOf("Bus 190", "-$1.19", "Mrt TPY → BGS", "-$0.92", "Top up", "+$20.00"), shown.drop(4).filterIndexed { i, _ -> i % 3 != 1 })
    }

    @Test
    fun withNfcOffTheScreenAsksToTurnItOn() {
        switchNfc(false)

        val button = scene.renderUntil({ scene.nodesWithText("Turn on NFC") }) { it.isNotEmpty() }
        assertEquals("Nfc is turned off", texts().first())
        scene.tap(button.single())
        assertEquals(1, turnOnAsked)
    }
}
