/*
 * Rebuilds every reminder alarm from the stored reminders, for cases where alarms were lost, such
 * as a reboot. For each reminder it works out the next wall-clock time of its minute of day in the
 * system zone, then sets an exact wake-up alarm with a repeating pending intent. When the work
 * runs in the foreground, getForegroundInfo first makes sure the notification channel exists, then
 * shows a default-priority notification on it.
 */
package com.syleren.reminders

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.syleren.R
import app.alerts.AlertRepository
import app.time.TimeUtil.now as currentZonedTime
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toInstant

class RestartAlarmWorker(
        context: Context,
        workerParams: WorkerParameters,
        private val busRepository: AlertRepository,
        private val alarmManager: AlarmManager,
) : CoroutineWorker(context, workerParams) {

	override suspend fun doWork(): Result {
		// A null reminder list is treated as nothing to schedule and still counts as success.
		val reminders = busRepository.getFlow().first() ?: return Result.success()
		reminders.forEach { reminder ->
			val min = reminder.minOfDay
			val pendingIntent = alarmPendingIntent(context = applicationContext, minOfDay = min,
					repeat = true)

			// Determine triggerAtMillis.
			val now = currentZonedTime()
			val nowMin = now.hour * 60 + now.minute
			val todayAtMin = currentZonedTime().let {
				val t = LocalDateTime(it.year, it.month.number,
						it.dayOfMonth, min / 60, min % 60, 0, 0)
				t.toInstant(TimeZone.currentSystemDefault())
			}

			val tomorrowAtMin = todayAtMin + 1.days
			// With a 07:30 reminder (450): at 08:15 nowMin is 495, so tomorrow is used; at exactly
			// 07:30 the alarm is set one minute later today; at 06:00 it stays today.
			val triggerAdjusted = when {
				nowMin > min -> tomorrowAtMin
				nowMin == min -> todayAtMin + 1.minutes
				else -> todayAtMin
			}

			alarmManager.setExact(
					AlarmManager.RTC_WAKEUP,
					triggerAdjusted.toEpochMilliseconds(),
					pendingIntent
			)
		}

		return Result.success()
	}

	override suspend fun getForegroundInfo(): ForegroundInfo {
		ensureNotificationChannel()
		// Must match the channel id created in ensureNotificationChannel.
		val cont = "sg-nextbus-channel-id"

		val notification = NotificationCompat.Builder(applicationContext, cont)
				.setContentTitle(textOf(getNotificationTitle()))
				.setSmallIcon(R.drawable.ic_notification_bus)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.build()

		// From Android Q on, the foreground info also states the data-sync service type.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ForegroundInfo(757, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
		} else {
			ForegroundInfo(757, notification)
		}
	}

	private suspend fun ensureNotificationChannel() {
		// Notification channels exist only from Android O on, so older versions skip creating one.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

		val name = textOf(getChannelName.value)
		val descriptionText = textOf(getChannelDescription.value)
		val importance = NotificationManager.IMPORTANCE_DEFAULT
		val channel = NotificationChannel("sg-nextbus-channel-id", name, importance)
		channel.description = descriptionText

		val notificationManager = applicationContext
				.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

		notificationManager.createNotificationChannel(channel)
	}
}
