/*
 * Drives the started app from home to the card reader, presents a stored card file and checks what
 * the screen lists, then turns NFC off and checks the reader's prompt and the settings screen it
 * opens. startAtHome builds the activity, and tapWhenSettled and settledTexts wait for the screen
 * to settle before acting or reading.
 */
package app.home

import android.provider.Settings
import androidx.activity.compose.composeScene
import com.syleren.presentCard
import com.syleren.switchNfc
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TalriTixCardScreenTest {
    @Test
    fun aPresentedCardShowsItsBalanceAndLastTripsAndWithNfcOffTheReaderAsksToTurnItOn() {
        switchNfc(true)
        // No favourites are passed, so the quick setup picks no stops.
        val activity = startAtHome()
        val scene = activity.composeScene!!
        scene.tapWhenSettled("Talritix reader")
        // Before a card is presented the screen shows only the prompt and the reader's title.
        assertEquals(listOf("Scan ez link card nhold for 3 4 secs", "Talritix reader"), scene.settledTexts())

        presentCard(File(javaClass.getResource("/nfc/ezlink.card")!!.toURI()))
        val shown = scene.settledTexts()
        // The first three texts are the card's type, number and balance; the fourth is skipped
        // below.
        assertEquals(listOf("Card type: EZ-Link", "1009 6200 1234 5678", "Balance: $12.50"), shown.take(3))
        // Each trip takes three texts, so after dropping the first four and the last, filtering
        // out indices 1, 4, 7… keeps each trip's title and amount, such as 'Bus 190' and '-$1.19'.
        assertEquals(listOf("Bus 190", "-$1.19", "Mrt TPY → BGS", "-$0.92", "Top up", "+$20.00"), shown.drop(4).dropLast(1).filterIndexed { i, _ -> i % 3 != 1 })

        // With the reader still open, switching NFC off makes the prompt to turn it on the first
        // text shown.
        switchNfc(false)
        assertEquals("Nfc is turned off", scene.settledTexts().first())
        scene.tapWhenSettled("Turn on NFC")
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
