package app.maps2

/** Sets and cancels the daily live alert alarm of a minute of the day (AlarmSchedulerImpl). */
interface PlaceRepository {
    /**
     * Takes the requestCode that scheduleExactAlarm was given; that code is what tells the alarms
     * apart.
     */
    fun cancelAlarm(requestCode: Int)

    fun scheduleExactAlarm(requestCode: Int, triggerAtMillis: Long)
}
