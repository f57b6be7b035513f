/*
 * Calls ResultCombinerLambda with a reminder list, an optional reminder being created and a
 * weekday map, and checks which UI state it returns. A non-null reminder gives CreateLiveAlert
 * even when the list has items. With no reminder, a non-empty list gives LiveAlerts wrapping the
 * list and the weekdays, and an empty list gives EmptyLiveAlerts.
 */
package app.favorites

import app.alerts.ui.CreateLiveAlert
import app.alerts.ui.EmptyLiveAlerts
import app.alerts.ui.LiveAlerts
import app.transit.ReminderUiModel
import kotlinx.coroutines.runBlocking
import model.ListWrapper
import org.junit.Assert.assertEquals
import org.junit.Test

class LiveAlertsStateTest {
    private val combine = ResultCombinerLambda(1)
    private val weekdays = mapOf("MONDAY" to true)
    private val reminder = ReminderUiModel(0, "12", "01012", "Hotel Grand Pacific", 480, 540)

    @Test
    fun anAlertBeingCreatedComesBeforeTheSetAlerts() = runBlocking {
        assertEquals(CreateLiveAlert(reminder), combine(listOf(reminder), reminder, weekdays))
        assertEquals(LiveAlerts(ListWrapper(listOf(reminder)), weekdays), combine(listOf(reminder), null, weekdays))
        assertEquals(EmptyLiveAlerts, combine(emptyList(), null, weekdays))
    }
}
