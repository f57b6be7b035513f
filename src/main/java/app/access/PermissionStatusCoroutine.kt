/*
 * Kind 0 reports, without prompting, the first missing permission for the activity: exact alarms
 * first, then notifications, and otherwise SUCCESS. Any other kind stops the Animatable passed as
 * arg and returns Unit.
 */
package app.access

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.syleren.activity.MainActivity

import app.alarm.ScheduleResult

import androidx.compose.animation.core.Animatable

class PermissionStatusCoroutine(val arg: Any, val kind: Int) {
    suspend fun run(): Any {
        when(kind){
            0->{
                val activity = arg as MainActivity

                // The exact-alarm check is gated on Tiramisu. On lower levels this step is skipped
                // and the code goes on to the notification check.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !activity.alarmManager.value.canScheduleExactAlarms())
                    ScheduleResult.NO_EXACT_ALARM_PERMISSION
                else  if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                    ScheduleResult.NO_NOTIFICATION_PERMISSION
                else ScheduleResult.SUCCESS
            }
            else->{
                (arg as Animatable<*, *>).stop();return Unit
            }
        }

    }
}
