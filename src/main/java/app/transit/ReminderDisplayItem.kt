package app.transit

import app.bus.Bus

/** Reminder with its bus, if any, for display. */
data class ReminderDisplayItem(
    val reminder: ReminderUiModel,
    val bus: Bus?,
)
