/*
 * Snoozes a reminder notification: it logs the action, dismisses the notification on screen and
 * sets a one-off exact alarm five minutes from now for the same minute of day.
 */
package com.syleren.reminders

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import kotlin.time.Clock
import kotlin.time.Duration.Companion.minutes

class SnoozeRemindersReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		Firebase.analytics.logEvent("action_snooze_reminder") {
			param("receiver", SnoozeRemindersReceiver::class.simpleName ?: "unknown")
		}

		val nowInst = Clock.System.now()
		val snoozedInst = nowInst + 5.minutes
		val reminderMinOfDay = intent.getIntExtra("reminder-min-of-day-key", -1)
		// The analytics event is logged even when the intent carries no minute of day.
		if (reminderMinOfDay == -1) return

		NotificationManagerCompat.from(context).cancel(143)
		val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		// Passing repeat = false asks for a one-off alarm instead of the daily one.
		mgr.setExact(
				AlarmManager.RTC_WAKEUP,
				snoozedInst.toEpochMilliseconds(),
				alarmPendingIntent(context, reminderMinOfDay, false)
		)
	}
}
