/*
 * Tests PreferenceStore against a DataStore kept in a fresh temporary file per test instance,
 * through the lambdas and flow operators that read and edit it. Each is called with the store and
 * an integer that picks a step, and the test checks what that step gives back: opening counts and
 * the setup flag, the weekday map for live alerts, and the stored language.
 */
package app.prefs

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import app.favorites.MappedFlow
import app.model.AppLanguage
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import kotlinx.datetime.DayOfWeek
import org.junit.Assert.assertEquals
import org.junit.Test

class PreferenceStoreTest {
    /**
     * The temporary file is created per instance, so no test sees another's edits.
     */
    private val store = PreferenceStore(
        PreferenceDataStoreFactory.create { File(Files.createTempDirectory("prefs").toFile(), "settings.preferences_pb") }
    )

    @Test
    fun countsBusStopOpeningsAndTheFirstOneDecidesOverTheSetupFlag() = runBlocking {
        // With nothing stored, this step answers false.
        assertEquals(false, LoaderLambda(3, store).invoke(this))
        LoaderLambda(2, store).invoke(this)
        LoaderLambda(2, store).invoke(this)
        // After two calls with 2, the step with 0 answers 2, so each of those calls added one.
        assertEquals(2, LoaderLambda(0, store).invoke(this))
        // Once openings are counted, the same step that gave false now gives true.
        assertEquals(true, LoaderLambda(3, store).invoke(this))
    }

    @Test
    fun liveAlertsRunOnWeekdaysUntilTheUserChoosesDays() = runBlocking {
        // With no days stored, Monday to Saturday are on and Sunday is off.
        val days = IndexedFlowOperator(store.dataStore.data, store, 17).first() as Map<*, *>
        assertEquals(false, days[DayOfWeek.SUNDAY])
        assertEquals(true, days[DayOfWeek.MONDAY])
        assertEquals(true, days[DayOfWeek.SATURDAY])

        // Seven characters, one per day; with only the first set, only Sunday is on, so the string
        // starts at Sunday.
        store.dataStore.edit { it[store.liveAlertsWeekdaysKey] = "1000000" }
        val onlySunday = IndexedFlowOperator(store.dataStore.data, store, 17).first() as Map<*, *>
        assertEquals(listOf(DayOfWeek.SUNDAY), onlySunday.filterValues { it == true }.keys.toList())
    }

    @Test
    fun aMappedValueAndTheEndOfCollectingPassWhenTheCollectorWaits() = runBlocking {
        store.dataStore.edit { it[store.liveAlertsWeekdaysKey] = "1000000" }
        // The collector suspends, so the step resumes through its saved state (first() ends the flow by throwing)
        val days = withTimeout(5_000) { IndexedFlowOperator(store.dataStore.data, store, 17).onEach { delay(1) }.first() } as Map<*, *>
        assertEquals(listOf(DayOfWeek.SUNDAY), days.filterValues { it == true }.keys.toList())
    }

    @Test
    fun theDeviceLanguageIsStoredOnceWhenNoneIsChosen() = runBlocking {
        // A language is stored only while none is: Malay is written the first time, and the later
        // Tamil leaves it unchanged.
        store.language = AppLanguage.MALAY
        store.dataStore.data.onEach(EnsureKeyLambda(true, store, 0)).first()
        assertEquals(AppLanguage.MALAY, MappedFlow(12, store.dataStore.data, store).first())

        store.language = AppLanguage.TAMIL
        store.dataStore.data.onEach(EnsureKeyLambda(true, store, 0)).first()
        // The raw preference still holds Malay's value.
        assertEquals(AppLanguage.MALAY.value, store.dataStore.data.first()[store.languagePrefKey])
    }
}
