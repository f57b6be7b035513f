package app.favorites

import android.app.AlarmManager
import android.content.Context
import app.alerts.AlertRepository
import app.busdata.TableDao
import com.google.firebase.FirebaseApp
import com.syleren.reminders.ReminderReceiver
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmSchedulerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val alarmManager get() = context.getSystemService(AlarmManager::class.java)!!
    private lateinit var scheduler: AlarmScheduler

    // Half an hour from now, so that the alert is not due this minute
    private val code = Calendar.getInstance().let { (it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) + 30) % 1440 }

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(context)
        scheduler = AlarmScheduler(AlarmService(context, alarmManager), koin.get(), koin.get())
    }

    private fun alerts(vararg sql: String) = runBlocking { TableDao(koin.get<ValriTorRoomDatabase>(), "favorite_buses").insertAll(sql.toList()) }

    @Test
    fun theOnlyAlertOfAMinuteArmsTheReminderForItsNextOccurrence() = runBlocking {
        alerts("INSERT INTO favorite_buses VALUES ('83139', '15', '', $code, 1)")

        scheduler.scheduleAlarm(code, false)

        val alarm = shadowOf(alarmManager).scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(code, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE))
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 0..24 * 3_600_000L)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(ReminderReceiver::class.java.name, intent.component!!.className)
        assertEquals(code, intent.getIntExtra("reminder-min-of-day-key", -1))
    }

    @Test
    fun theAlarmOfAMinuteWithNoAlertLeftIsCancelled() = runBlocking {
        alerts("INSERT INTO favorite_buses VALUES ('83139', '15', '', $code, 1)")
        scheduler.scheduleAlarm(code, false)
        koin.get<AlertRepository>().busService.favorites().delete(FavoriteEntry(code, 1, "83139", "15", ""))

        scheduler.scheduleAlarm(code, false)

        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
    }
}
