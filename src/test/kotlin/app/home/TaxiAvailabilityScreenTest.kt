package app.home

import androidx.activity.compose.composeScene
import com.syleren.answerRequests
import com.syleren.setLocation
import app.ui.nodesShowing
import app.ui.settle
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaxiAvailabilityScreenTest {
    /** A bus of LTA DataMall's arrivals, due in five minutes. */
    private val bus = OffsetDateTime.now(ZoneOffset.ofHours(8)).plusMinutes(5).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME).let {
        """{"EstimatedArrival":"$it","VisitNumber":"1","Load":"SEA","Feature":"WAB","Type":"SD","Latitude":"1.3","Longitude":"103.85","OriginCode":"01119","DestinationCode":"04149","Monitored":1}"""
    }

    @Test
    fun aStopsTaxiTipListsTheTaxisWithinAKilometreNearestFirstAndSaysSoWhenThereAreNone() {
        // The stop's four services and the taxis free for hire (one 2.5 km away), in one answer that both read
        val services = listOf("7", "12", "14", "36").joinToString(",") { """{"ServiceNo":"$it","Operator":"SBST","NextBus":$bus,"NextBus2":$bus,"NextBus3":$bus}""" }
        // From the device at 1.2975,103.8525, the taxi 0.004° east is 445 m away and the one
        // 0.001° north is 111 m away. The one at 1.32,103.85 is about 2.5 km away and is left out.
        answerRequests { """{"Services":[$services],"value":[{"Latitude":1.2975,"Longitude":103.8565},{"Latitude":1.32,"Longitude":103.85},{"Latitude":1.2985,"Longitude":103.8525}]}""" }
        val scene = startAtHome("Bras Basah Cplx").composeScene!!
        // The stop's tips: the two swipe tutorials, then the taxis; once a tutorial is done, the stop shows no more tips until it is opened again
        listOf("Bras Basah Cplx", "Add favorites").forEach(scene::tapWhenSettled)
        scene.settle()
        assertTrue(scene.nodesShowing("Cancel").isEmpty())
        listOf("Go back", "Bras Basah Cplx", "Cancel", "Go back", "Bras Basah Cplx", "Want to take taxi instead").forEach(scene::tapWhenSettled)
        assertEquals(listOf("Taxis nearby", "Available taxis: 2", "111 m Away", "445 m Away", "Taxis nearby"), scene.settledTexts())

        // From here all three taxis are kilometres away, so none is within a kilometre.
        setLocation(1.36, 103.7)
        assertEquals(listOf("Taxis nearby", "Available taxis: 0", "Taxis nearby"), scene.settledTexts())
    }
}
