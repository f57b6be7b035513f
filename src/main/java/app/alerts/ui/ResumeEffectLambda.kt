/*
 * Serves as the body of a resume/pause lifecycle effect. Each call launches a coroutine in the
 * given scope that checks permissions through requestPermission. An exact-alarm denial is written
 * to exactAlarmDenied. A first notification denial is recorded and reported through
 * onPermissionDenied. Otherwise it schedules the alert for the stop and bus and shows the sheet.
 * Both MutableState flags belong to the caller, so their changes reach its composition.
 */
package app.alerts.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.alarm.ScheduleResult
import androidx.compose.material.ModalBottomSheetState
import app.constraints.ActionWrapper
import app.favorites.AlarmScheduler as NotificationScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResumeEffectLambda(
    private val scope: CoroutineScope,
    private val requestPermission: suspend () -> ScheduleResult,
    private val alertScheduler: NotificationScheduler,
    private val busStopCode: String,
    private val busNumber: String,
    private val sheet: ModalBottomSheetState,
    private val onPermissionDenied: suspend () -> Unit,
    private val exactAlarmDenied: MutableState<Boolean>,
    private val notificationPermissionAsked: MutableState<Boolean>,
    private val onSuccess: () -> Unit,
) : Function1<LifecycleResumePauseEffectScope, LifecyclePauseOrDisposeEffectResult> {
    override fun invoke(effectScope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        scope.launch {
            // Only this first result decides the exact-alarm branch.
            val exactResult = requestPermission()
            if (exactResult == ScheduleResult.NO_EXACT_ALARM_PERMISSION) {
                exactAlarmDenied.value = true
            } else {
                // requestPermission runs a second time, and only this result is checked for the
                // notification case.
                val notifResult = requestPermission()
                // Asked once; then (or when granted) the alert is set up
                if (notifResult == ScheduleResult.NO_NOTIFICATION_PERMISSION && !(notificationPermissionAsked.value as Boolean)) {
                    notificationPermissionAsked.value = true
                    onPermissionDenied()
                } else {
                    // onSuccess is handed to the scheduler inside the wrapper rather than called
                    // here.
                    alertScheduler.scheduleAlert(busStopCode, busNumber, ActionWrapper(18, onSuccess))
                    // show suspends, so the sheet opens only after scheduling returns, inside the
                    // same coroutine.
                    sheet.show()
                }
            }
        }
        // Nothing to undo on pause
        return effectScope.onPauseOrDispose { }
    }
}
