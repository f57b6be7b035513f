/*
 * Checks the recent search list that RecentStopsUpdater writes as a comma-separated string into a
 * preferences object. Eleven codes and then a repeat of 00005 leave ten entries, newest first,
 * with the repeat moved to the front rather than added twice.
 */
package app.prefs

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.mutablePreferencesOf
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class RecentStopsUpdaterTest {
    private val dir: File = Files.createTempDirectory("prefs").toFile()
    private val store = PreferenceStore(PreferenceDataStoreFactory.create { File(dir, "settings.preferences_pb") })

    @Test
    fun searchHistoryPutsTheLatestStopFirstOnceAndKeepsTen() = runBlocking {
        val preferences = mutablePreferencesOf()
        // Codes 00001 to 00011 in order; the eleventh pushes 00001 out.
        for (code in 1..11) RecentStopsUpdater(0, store, "%05d".format(code)).update(preferences)
        RecentStopsUpdater(0, store, "00005").update(preferences)

        val history = preferences[store.searchHistoryKey]!!.split(",")
        assertEquals(10, history.size)
        assertEquals(listOf("00005", "00011", "00010", "00009"), history.take(4))
        // After 00005 moves to the front the list reads 00005, 00011 down to 00006, then 00004,
        // 00003, 00002.
        assertEquals("00002", history.last())
    }
}
