/*
 * Handles a fired reminder alarm. It passes the reminder's minute of day to LiveAlertsWorker
 * through WorkManager. When the repeat extra is not false, it also sets an exact alarm for the
 * same time tomorrow.
 */
package com.syleren.reminders

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.time.TimeUtil.formatDate
import app.time.TimeUtil.formatTime
import kotlin.time.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

class ReminderReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		val reminderMinOfDay = intent.getIntExtra("reminder-min-of-day-key", -1)
		// A missing or negative minute of day means there is no reminder to act on, so nothing is
		// enqueued or rescheduled.
		if (reminderMinOfDay < 0) {
			return
		}

		// If the expedited quota is used up, WorkManager runs the request as ordinary work instead
		// of rejecting it.
		val workRequest = OneTimeWorkRequest.Builder(LiveAlertsWorker::class.java)
				.setInputData(workDataOf("reminder-min-of-day-key" to reminderMinOfDay))
				.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
				.build()

		WorkManager.getInstance(context).enqueue(workRequest)

		// An intent without the repeat extra is treated as repeating.
		if (intent.getBooleanExtra("reminder-repeat-key", true)) {
			// Calculate the next occurrence to reset the alarm.
			val zone = TimeZone.currentSystemDefault()
			val now = Clock.System.now()
			val nextDay = now.plus(1, DateTimeUnit.DAY, zone)
			val nextDayLocal = nextDay.toLocalDateTime(zone)
			// Keeps tomorrow's date but sets the reminder's time: 450 gives hour 450 / 60 = 7 and
			// minute 450 % 60 = 30, so the alarm is for 07:30 the next day.
			val nextDayZone = LocalDateTime(nextDayLocal.year, nextDayLocal.month.number,
					nextDayLocal.dayOfMonth, reminderMinOfDay / 60,
					reminderMinOfDay % 60, 0, 0)
			val nextTs = nextDayZone.toInstant(zone)
			val pendingIntent = alarmPendingIntent(context = context, minOfDay = reminderMinOfDay,
					repeat = true)
			val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

			mgr.setExact(
					AlarmManager.RTC_WAKEUP,
					nextTs.toEpochMilliseconds(),
					pendingIntent
			)

			Log.d("sg-bus-buddy:::", "Resetting alarm for $reminderMinOfDay starting at " +
					formatDate(false, nextTs.toEpochMilliseconds()) + " " +
					formatTime(false, nextTs.toEpochMilliseconds()))
		}
	}
}
