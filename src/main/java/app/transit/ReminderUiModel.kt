package app.transit

/**
 * UI model for a reminder.
 */
data class ReminderUiModel(
    val id: Long,
    val busNumber: String,
    val busStopCode: String,
    val busStopName: String,
    val fromMinOfDay: Int,
    val toMinOfDay: Int,
)
