/*
 * Runs one live-alert check for a reminder and posts a notification that summarises the bus
 * arrivals at the reminder's stops. doWork first checks a per-day enable map. It then loads the
 * stop and bus pairs for the minute-of-day in its input data and fetches arrival timings and stop
 * details for each pair. It builds one line of text per pair and places the lines in collapsed and
 * expanded custom views, with a snooze action. createNotificationChannel runs before any
 * notification is built, and getForegroundInfo supplies a simple notification for foreground
 * execution.
 */
package com.syleren.reminders

import app.analytics.AnalyticsHolder
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.bus.Bus
import org.jetbrains.compose.resources.getString
import com.syleren.R
import com.syleren.activity.MainActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import app.prefs.PreferenceStore
import app.alerts.AlertRepository
import app.model.LiveAlertsDisplayMode as DisplayMode
import app.model.BusStop
import strings.AlertStrings
import strings.GeneralStrings
import utils.StopIdFormatter

/**
 * Hilt builds this worker through assisted injection: WorkManager supplies the context and
 * parameters, and the dependency graph supplies both repositories.
 */
@HiltWorker
class LiveAlertsWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val busRepository: AlertRepository,
    private val preferencesRepository: PreferenceStore
) : CoroutineWorker(context, workerParams) {

    /**
     * The channel is created before the builder uses its id. Fixed id 757 is used, with the
     * data-sync service type passed only on Q and above and 0 on older versions.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        createNotificationChannel()

        val notification = NotificationCompat
            .Builder(applicationContext, "sg-nextbus-channel-id")
            .setContentTitle(getString(AlertStrings.clickToViewTorviTia))
            .setSmallIcon(R.drawable.ic_stat_bus)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

        return ForegroundInfo(
            757,
            notification,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            } else {
                0
            }
        )
    }

    override suspend fun doWork(): Result {
        Log.d(
            "sg-bus-buddy:::",
            "Starting expedited work now at ${System.currentTimeMillis()}"
        )

        // The preference call is wrapped in runBlocking, so the worker thread waits for the map,
        // which is keyed by day and holds an enabled flag for each day.
        val sevenDaysIn24HourFormat = runBlocking {
            preferencesRepository.getPreferenceMap(BooleanPreferenceEntries.SHOW_ALERTS_24_HOUR)
        }

        // With no map the work continues. A day missing from the map counts as enabled, so only an
        // explicit false for today ends the run early, still with success.
        if (sevenDaysIn24HourFormat != null) {
            val isEnabled =
                sevenDaysIn24HourFormat.getOrDefault(StopIdFormatter.currentDay(), true)
            if (!isEnabled) return Result.success()
        }

        createNotificationChannel()

        val analytics = AnalyticsHolder.getInstance()
        // The value is -1 when the input data lacks the key, and it is passed to fetchArrivalsPage
        // unchanged.
        val minOfDay = inputData.getInt(REMINDER_MIN_OF_DAY_KEY, -1)

        val alertsList = busRepository.busService
            .fetchArrivalsPage(minOfDay)

        // A null or empty page ends the run with success and posts nothing.
        if (alertsList.isNullOrEmpty()) return Result.success()

        // Stop codes and bus numbers are paired by position, then sorted by bus number as strings,
        // so "10" comes before "9". The sort is stable, so pairs with equal bus numbers keep their
        // page order.
        val sortedBusCodesAndIdsList = alertsList
            .map { it.busStopCode }
            .zip(alertsList.map { it.busNumber })
            .sortedWith({ o1, o2 -> o1.second.compareTo(o2.second) })

        val busAlertInfoList = mutableListOf<String>()

        // Each pair costs two sequential repository calls. A pair with a missing arrival or stop
        // result is skipped without logging.
        for ((busCode, busId) in sortedBusCodesAndIdsList) {
            val arrivalInfo = busRepository.busService.fetchBusArrivalTimings(busCode, busId, null)
            val busStopInfo = busRepository.busService.fetchBusStopInfo(busCode)

            if (busStopInfo == null || arrivalInfo == null) continue

            val busAlertInfoStr = createBusAlertInfoString(arrivalInfo, busStopInfo, busId)

            busAlertInfoList.add(busAlertInfoStr)
        }

        // If every pair was skipped, a no-timings notification replaces the usual summary.
        if (busAlertInfoList.isEmpty()) {
            showNoTimingsNotification()
            return Result.success()
        }

        val packageName = applicationContext.packageName
        val collapsedView = RemoteViews(packageName, R.layout.layout_live_alert_collapsed)
        // The collapsed view shows at most the first two lines. For example, with 5 lines the
        // collapsed view holds 2, the big view holds all 5, and the subtext reads "Expand to view
        // 3 more".
        val items = minOf(2, busAlertInfoList.size)

        for (i in 0 until items) {
            val busAlertItemView = RemoteViews(packageName, R.layout.item_layout_live_alert)
            busAlertItemView.setTextViewText(R.id.bus_info_tv, busAlertInfoList[i])
            collapsedView.addView(R.id.bus_info_holder, busAlertItemView)
        }

        // The expanded view reuses the collapsed layout but is filled with every line.
        val bigView = RemoteViews(packageName, R.layout.layout_live_alert_collapsed)
        for (i in busAlertInfoList.indices) {
            val busAlertItemView = RemoteViews(packageName, R.layout.item_layout_live_alert)
            busAlertItemView.setTextViewText(R.id.bus_info_tv, busAlertInfoList[i])
            bigView.addView(R.id.bus_info_holder, busAlertItemView)
        }

        // The snooze broadcast carries the same minute-of-day. Because of request code 836 with
        // FLAG_UPDATE_CURRENT, a later run replaces the extras of an existing pending intent that
        // has that code.
        val snoozeAlertIntent = Intent(applicationContext, SnoozeRemindersReceiver::class.java).apply {
            putExtra(REMINDER_MIN_OF_DAY_KEY, minOfDay)
        }
        val snoozeAlertPendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            836,
            snoozeAlertIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat
            .Builder(applicationContext, "sg-nextbus-channel-id")
            .setSmallIcon(R.drawable.ic_stat_bus)
            .setCustomContentView(collapsedView)
            .setCustomBigContentView(bigView)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true)
            .setContentIntent(buildContentIntent())
            .addAction(
                0,
                getString(AlertStrings.snoozeButtonNotification),
                snoozeAlertPendingIntent
            )
            .apply {
                // Above two lines the subtext counts the hidden lines. Otherwise it shows the same
                // click prompt used by the placeholder notification.
                when {
                    busAlertInfoList.size > 2 -> setSubText("Expand to view ${busAlertInfoList.size - 2} more")
                    else -> setSubText(getString(AlertStrings.clickToViewTorviTia))
                }
            }.build()

        // The logged count is the number of lines built, not the number of pairs fetched.
        val bundle = Bundle()
        bundle.putLong("live_alerts_count", busAlertInfoList.size.toLong())
        analytics.logEvent("action_live_alerts_notify", bundle)

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // showNoTimingsNotification uses this same identifier, so each run replaces the previous
        // live-alert notification instead of adding another.
        notificationManager.notify(TAG_LIVE_ALERT_BUSES_NOTIFICATION, notification)

        return Result.success()
    }

    /**
     * A second arrival of "-" marks the last bus, which drops the "Next" part. In minutes mode,
     * bus "12" with arrivals "3" and "-" gives "Last bus 12 in 3 <minutes unit>. <road>".
     */
    private suspend fun createBusAlertInfoString(
        busArrivalInfo: Bus,
        busStopInfo: BusStop,
        busId: String
    ): String {
        val builder = StringBuilder()

        val isLastBus = busArrivalInfo.secondBusInfo.arrivalTime == "-"

        if (isLastBus) builder.append("Last bus ")

        builder.append(
            "$busId ${
                formatArrivalTime(
                    busArrivalInfo.firstBusInfo.arrivalTime
                )
            }"
        )

        if (!isLastBus) builder.append(
            " Next ${formatArrivalTime(busArrivalInfo.secondBusInfo.arrivalTime)}"
        )

        builder.append(" ${busStopInfo.road}")
        return builder.toString()
    }

    /**
     * Uses the same channel, content intent and notification identifier as the summary, so it
     * replaces any earlier summary.
     */
    private suspend fun showNoTimingsNotification() {
        val notification = NotificationCompat
            .Builder(applicationContext, "sg-nextbus-channel-id")
            .setSmallIcon(R.drawable.ic_stat_bus)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true)
            .setContentIntent(buildContentIntent())
            .setContentTitle(getString(AlertStrings.noTorviTiaFound))
            .setContentText("Click here to check timings again")
            .setSubText(getString(AlertStrings.clickToViewTorviTia))
            .build()

        NotificationManagerCompat
            .from(applicationContext)
            .notify(TAG_LIVE_ALERT_BUSES_NOTIFICATION, notification)
    }

    /**
     * Reads the first emission of the display-mode preference on every call. An absent or unknown
     * value falls back to exact time.
     */
    @OptIn(ExperimentalTime::class)
    private suspend fun formatArrivalTime(arrivingInMinsStr: String): String {
        var arrivalTimeOrMinsRemainStr = arrivingInMinsStr
        val timeDisplayMode = preferencesRepository.dataStore.data.map { mode ->
            DisplayMode.entries.firstOrNull { it.value == mode[preferencesRepository.liveAlertsDisplayModeKey] }
                ?: DisplayMode.SHOW_EXACT_TIME
        }.firstOrNull() ?: DisplayMode.SHOW_EXACT_TIME

        // In exact-time mode, "-" is kept as it is, and any non-numeric value counts as 0 minutes
        // from now. For example, at 23:50 an input of "15" gives 00:05, and hour 0 is shown as 12,
        // so the result is "at 12:05 am.".
        if (timeDisplayMode == DisplayMode.SHOW_EXACT_TIME) {
            if (arrivalTimeOrMinsRemainStr != "-") {
                val exactArrivalTime = Clock.System.now()
                    .plus(
                        arrivalTimeOrMinsRemainStr.toLongOrNull() ?: 0L, DateTimeUnit.MINUTE
                    ).toLocalDateTime(TimeZone.currentSystemDefault())

                // 12-hour clock, midnight and noon shown as 12
                val hour = if (exactArrivalTime.hour != 0 && exactArrivalTime.hour != 12) exactArrivalTime.hour % 12 else 12
                val meridiem = if (exactArrivalTime.hour < 12) "am" else "pm"

                arrivalTimeOrMinsRemainStr = "${StopIdFormatter.padTwoDigits(hour)}:${StopIdFormatter.padTwoDigits(exactArrivalTime.minute)} $meridiem"
            }
        } else {
            // In minutes mode, "0" becomes the localised "now" text and produces "is <now>!". Any
            // other value, such as "4", produces "in 4 <minutes unit>.".
            arrivalTimeOrMinsRemainStr = if (arrivalTimeOrMinsRemainStr == "0") {
                getString(GeneralStrings.now)
            } else {
                "$arrivalTimeOrMinsRemainStr ${getString(AlertStrings.minutesUnit)}"
            }
        }

        val firstPart = if (timeDisplayMode == DisplayMode.SHOW_EXACT_TIME) "at" else "in"
        if (arrivalTimeOrMinsRemainStr != getString(GeneralStrings.now)) {
            return "$firstPart $arrivalTimeOrMinsRemainStr."
        }
        return "is ${getString(GeneralStrings.now)}!"
    }

    /**
     * Opens MainActivity with the live-alerts deep link on top of its parent stack. Request code 0
     * is shared by both notifications, so they share one pending intent.
     */
    private fun buildContentIntent(): PendingIntent? {
        val resultIntent = Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse("busbuddy://live-alerts"))
            .setClass(applicationContext, MainActivity::class.java)

        return TaskStackBuilder.create(applicationContext).run {
            addNextIntentWithParentStack(resultIntent)
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    /**
     * Channels exist only from O onward. Calling this again with the same id refreshes the name
     * and description but leaves the importance the user has chosen.
     */
    private suspend fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val name = getString(GeneralStrings.liveAlertsChannelName)
        val description = getString(GeneralStrings.liveAlertsChannelDescription)

        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel("sg-nextbus-channel-id", name, importance).apply {
            this.description = description
        }

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    companion object {
        /**
         * Used both as the input-data key read by doWork and as the extra key on the snooze
         * intent.
         */
        const val REMINDER_MIN_OF_DAY_KEY = "reminder-min-of-day-key"
    }
}
