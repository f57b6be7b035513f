package app.favorites

/** What [AlarmScheduler.alarmFlow] holds before the favourites are read. */
sealed class AlarmState {
    /**
     * It is the only state, and Initial is a singleton, so compare it with == or is.
     */
    object Initial : AlarmState()
}
