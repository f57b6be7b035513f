/*
 * Checks the order in which PermissionStatusCoroutine reports missing permissions for live alerts.
 * With exact alarms refused it reports that first. With exact alarms allowed but notifications
 * denied it reports notifications, and with both allowed it succeeds. One checker object is run
 * three times while Robolectric's shadows change the device state between runs.
 */
package app.access

import android.Manifest
import app.alarm.ScheduleResult
import com.google.firebase.FirebaseApp
import com.syleren.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class AlertPermissionsTest {
    @Test
    fun liveAlertsNeedExactAlarmsFirstThenNotifications() = runBlocking {
        // Firebase is initialised on the test application before MainActivity is built, so the
        // activity's creation can reach it.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val check = PermissionStatusCoroutine(activity, 0)

        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        assertEquals(ScheduleResult.NO_EXACT_ALARM_PERMISSION, check.run())

        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(ScheduleResult.NO_NOTIFICATION_PERMISSION, check.run())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(ScheduleResult.SUCCESS, check.run())
    }
}
