/*
 * Tests the live-alert receivers against a seeded store and database. setUp starts Firebase,
 * answers every request with service 15's next buses, turns alerts on for every weekday and stores
 * stop 83139 with two favourites: service 15 alerted at minute and service 36 with -1. The alarm
 * receiver is then expected to post a notification for that minute and re-arm for tomorrow, and to
 * post nothing once every weekday is off. Snoozing is expected to ring five minutes later, and a
 * boot is expected to arm the one alert again.
 */
package com.syleren.reminders

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.busdata.TableDao
import app.prefs.PreferenceStore
import com.google.firebase.FirebaseApp
import com.syleren.R
import com.syleren.answerRequests
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveAlertsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    /**
     * Getters, so each use fetches the shadow of the current system service.
     */
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java)!!)
    /**
     * Read through getNotification with the live-alert tag.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)!!)
    /** The alert's minute of the day, two hours from now: an alert due this very minute is armed for the next one. */
    private val minute = Calendar.getInstance().let { (it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) + 120) % (24 * 60) }

    @Before
    fun setUp() = runBlocking {
        FirebaseApp.initializeApp(context)
        answerRequests { arrivals() }
        val store = koin.get<PreferenceStore>()
        store.dataStore.edit {
            // One character per weekday, all on; noAlertIsPostedOnADayTheUserTurnedOff writes
            // "0000000".
            it[store.liveAlertsWeekdaysKey] = "1111111"
            it[store.liveAlertsDisplayModeKey] = 1
        }
        val db = koin.get<ValriTorRoomDatabase>()
        // Stop 83139 with road Bedok Rd, which the notification text ends with.
        TableDao(db, "bus_stop_details").insertAll(listOf("INSERT INTO bus_stop_details VALUES ('83139', 'Opp Blk 12', 'Bedok Rd', '', '', 1.31, 103.9)"))
        // Only service 15 has a minute of the day; service 36's -1 has none.
        TableDao(db, "favorite_buses").insertAll(listOf(
            "INSERT INTO favorite_buses VALUES ('83139', '15', '', $minute, 1)",
            "INSERT INTO favorite_buses VALUES ('83139', '36', '', -1, 2)",
        ))
    }

    /**
     * The extra 30 s keeps a bus's whole minutes at the given value while the test runs:
     * nextBus(3) is 210 s ahead, still 3 min a few seconds later.
     */
    private fun nextBus(minutes: Long) = """{"OriginCode":"77009","DestinationCode":"09022","Monitored":1,"VisitNumber":"1",
        "EstimatedArrival":"${OffsetDateTime.now(ZoneOffset.ofHours(8)).plusSeconds(minutes * 60 + 30).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)}",
        "Latitude":"1.3","Longitude":"103.9","Load":"SEA","Feature":"WAB","Type":"SD"}"""

    /**
     * Only service 15 is answered, with buses at 3, 10 and 20 minutes.
     */
    private fun arrivals() = """{"Services":[{"ServiceNo":"15","Operator":"GAS",
        "NextBus":${nextBus(3)},"NextBus2":${nextBus(10)},"NextBus3":${nextBus(20)}}]}"""

    private fun shownText(notification: Notification): String {
        // Inflates the notification's RemoteViews into a throwaway parent to read the text it
        // would show.
        val view = notification.contentView.apply(context, FrameLayout(context))
        return view.findViewById<TextView>(R.id.bus_info_tv)!!.text.toString()
    }

    @Test
    fun anAlarmPostsTheArrivalsOfTheAlertsSetForThatMinuteAndFiresAgainTomorrow() {
        // The alarm's intent carries the minute of the day it was armed for.
        ReminderReceiver().onReceive(context, Intent().putExtra("reminder-min-of-day-key", minute))

        val notification = notifications.getNotification(TAG_LIVE_ALERT_BUSES_NOTIFICATION)
        // Only the first two buses and the road appear.
        assertEquals("15 in 3 min. Next in 10 min. Bedok Rd", shownText(notification))
        assertEquals("Remind in 5 mins", notification.actions.single().title)

        // The alarm armed after posting is expected at the same minute of the day, one day later.
        val next = Calendar.getInstance().apply { timeInMillis = alarms.nextScheduledAlarm!!.triggerAtTime }
        assertEquals(minute, next.get(Calendar.HOUR_OF_DAY) * 60 + next.get(Calendar.MINUTE))
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR))
    }

    @Test
    fun noAlertIsPostedOnADayTheUserTurnedOff() = runBlocking {
        val store = koin.get<PreferenceStore>()
        // Every weekday turned off, replacing setUp's "1111111".
        store.dataStore.edit { it[store.liveAlertsWeekdaysKey] = "0000000" }

        ReminderReceiver().onReceive(context, Intent().putExtra("reminder-min-of-day-key", minute))

        assertNull(notifications.getNotification(TAG_LIVE_ALERT_BUSES_NOTIFICATION))
    }

    @Test
    fun snoozingRingsAgainInFiveMinutes() {
        val before = System.currentTimeMillis()
        SnoozeRemindersReceiver().onReceive(context, Intent().putExtra("reminder-min-of-day-key", minute))

        val at = alarms.nextScheduledAlarm!!.triggerAtTime
        // Five minutes after the call, within two seconds.
        assertEquals(5 * 60_000.0, (at - before).toDouble(), 2_000.0)
    }

    @Test
    fun afterABootEveryAlertIsArmedAgain() {
        SystemBootReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))

        // single(): only service 15's alert, the one with a minute of the day, gets an alarm.
        val alarm = alarms.scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE))
    }
}
