package app.favorites

import android.app.AlarmManager
import android.content.Context
import com.syleren.reminders.alarmPendingIntent

/**
 * Sets and cancels the daily live alert alarm of a minute of the day [code]: the same broadcast to
 * ReminderReceiver that the receivers and RestartAlarmWorker arm, which re-arms itself for the next day.
 */
class AlarmService(private val context: Context, private val alarmManager: AlarmManager) {
    fun cancelAlarm(code: Int) = alarmManager.cancel(alarmPendingIntent(context, code, true))

    fun scheduleExactAlarm(code: Int, triggerAtMillis: Long) =
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmPendingIntent(context, code, true))
}
