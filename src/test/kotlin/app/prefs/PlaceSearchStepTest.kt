/*
 * Feeds PlaceSearchStep a null and then a stored JSON place, collecting every place it emits into
 * a list. The null becomes the default place, and the JSON string is parsed into a DirectionsPlace
 * with its coordinates, id and two texts.
 */
package app.prefs

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import places.DirectionsPlace

class PlaceSearchStepTest {
    /**
     * Each test instance gets its own temporary directory, so stored preferences don't carry over.
     */
    private val dir: File = Files.createTempDirectory("prefs").toFile()
    private val store = PreferenceStore(PreferenceDataStoreFactory.create { File(dir, "settings.preferences_pb") })

    @Test
    fun aTripPointThatWasNeverChosenStartsAtTheDefaultPlace() = runBlocking {
        val stored = """{"latitude":1.3,"longitude":103.9,"placeId":"p1","primaryText":"Bedok Mall","secondaryText":"New Upper Changi Rd"}"""
        val places = mutableListOf<Any?>()

        flowOf(null, stored).collect(PlaceSearchStep(FlowCollector { places += it }, store, 1))

        assertEquals("Sunday Folks, Holland Village", (places[0] as DirectionsPlace).primaryText)
        assertEquals(DirectionsPlace(1.3, 103.9, "p1", "Bedok Mall", "New Upper Changi Rd"), places[1])
    }
}
