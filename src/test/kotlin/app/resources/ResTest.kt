/*
 * Reads three strings through Compose resources' getString, one filled in with an argument.
 */
package app.resources

import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Test

class ResTest {
    @Test
    fun readsStringsFromTheTreesFactoriesAndTheGeneratedEntries() = runBlocking {
        assertEquals("Language", getString(Res.string.language))
        assertEquals("General", getString(Res.string.settings_section_general))
        // The argument '12 Dec' fills the string's placeholder.
        assertEquals("Updated on 12 Dec", getString(Res.string.stop_updated_on, "12 Dec"))
    }
}
