package app.favorites

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.Logger2
import app.prefs.PreferenceStore
import app.alerts.AlertRepository
import app.maps2.PlaceRepository
import app.time.TimeUtil
import app.transit.ReminderDisplayItem
import app.transit.ReminderUiModel
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * Schedules alarm for a favorite bus stop+service combination
 */
class AlarmScheduler(
    private val alarmService: PlaceRepository,
    private val repository: PreferenceStore,
    private val api: AlertRepository
) : ViewModel() {
    /**
     * Serialises scheduleAlarm, so two calls for the same minute cannot both read the alert list
     * and then race to arm or cancel its alarm.
     */
    private val mutex = Mutex()
    /** The live alert being set (a bus at a stop), until it is saved or dismissed. */
    val pendingRequest = MutableStateFlow<ReminderUiModel?>(null)
    /**
     * transformLatest cancels the 5-minute refresh loop whenever the favourites list changes, and
     * restarts it with the new list. Upstream stays active for 1 s after the last subscriber
     * leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val alarmFlow = combine(
        api.getFlow().transformLatest { value ->
            emit(reminders(value))
            /**
             * Refetch data every 5 minutes
             */
            while (true) {
                delay(5.minutes)
                emit(reminders(value))
            }
        },
        pendingRequest,
        repository.liveAlertsWeekdays()
    ) { alerts, pending, weekdays ->
        ResultCombinerLambda(1)(alerts, pending, weekdays)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000), AlarmState.Initial)
    /**
     * code is a minute of the day (0..1439) and also identifies the alarm. For example, 510 means
     * 08:30.
     */
    @SuppressLint("MissingPermission")
    suspend fun scheduleAlarm(
        code: Int,
        done: Boolean
    ) {
        mutex.withLock {
            val services = api.busService.favorites().alertsAt(code)
            if (services.isNullOrEmpty()) {
                /**
                 * No matching service anymore, cancel current alarm
                 */
                Logger2.log("sg-bus-buddy:::", "Cancelling alarm for $code")
                alarmService.cancelAlarm(code)
                return
            }
            // With more than one alert at this minute, its alarm is already armed. With one alert
            // and done = true, a sibling alert has just left and the remaining one keeps the
            // existing alarm. Only a single, newly set alert (done = false) gets scheduled.
            if (services.size > 1 || (services.size == 1 && done)) {
                /**
                 * Already set
                 */
                Logger2.log("sg-bus-buddy:::", "Alarm already set for $code")
                return
            }
            val now = TimeUtil.now()
            // Current minute of the day, in the same units as code. For example, 08:29 gives 509.
            val lastSeen = now.hour * 60 + now.minute

            /**
             * They are one service in the given stop that needs the alarm
             * Calculate expected time to set an alarm to: time now until next bus time
             */
            val bus = LocalDateTime(now.year, now.month, now.dayOfMonth, code / 60, code % 60, if (lastSeen == code) 5 else 0)
            // For code 510 (08:30): at 08:29 this is today 08:30:00, at 08:31 it is tomorrow
            // 08:30:00, and at 08:30 it is 08:31:05.
            var nextBus = bus.toInstant(TimeZone.currentSystemDefault())
            if (lastSeen > code) {
                /**
                 * At 23:50 for example, the time should go to tomorrow
                 */
                nextBus = nextBus.plus(1.days)
            } else if (lastSeen == code) {
                /**
                 * Skip the current minute if they're the same so that it doesn't fire endlessly
                 */
                nextBus = nextBus.plus(1.minutes)
            }

            val timestamp = nextBus.toEpochMilliseconds()
            alarmService.scheduleExactAlarm(code, timestamp)
            Logger2.log("sg-bus-buddy:::", """
                Alarm set for ${TimeUtil.formatTime(true, timestamp)}, current time = ${TimeUtil.formatTime(true, Clock.System.now().toEpochMilliseconds())}, starting in ${(nextBus.toEpochMilliseconds() - Clock.System.now().toEpochMilliseconds()) / 1000} seconds.
                """)
        }
    }

    /** The live alerts as the screen lists them: each with its stop's name and its bus's next arrivals. */
    private suspend fun reminders(alerts: List<FavoriteEntry>?): List<ReminderDisplayItem> = alerts.orEmpty().map {
        val reminder = ReminderUiModel(0, it.busNumber, it.busStopCode, api.busService.fetchBusStopInfo(it.busStopCode)?.name.orEmpty(), it.minOfDay, it.minOfDay)
        ReminderDisplayItem(reminder, api.busService.fetchBusArrivalTimings(it.busStopCode, it.busNumber, null))
    }

    /** Starts setting a live alert for [busNumber] at [busStopCode] (at its current minute, if it has one), then [onDone]. */
    fun scheduleAlert(busStopCode: String, busNumber: String, onDone: () -> Unit) {
        // Blank codes are ignored, and onDone is not called.
        if (busStopCode.isEmpty() || busNumber.isEmpty()) return
        viewModelScope.launch {
            // -1 means no alert minute is set.
            val minOfDay = favorite(busStopCode, busNumber)?.minOfDay ?: -1
            val name = api.busService.fetchBusStopInfo(busStopCode)?.name.orEmpty()
            pendingRequest.value = ReminderUiModel(0, busNumber, busStopCode, name, minOfDay, minOfDay)
            onDone()
        }
    }

    /** Sets [reminder]'s bus to alert at [minOfDay] (making it a favourite if it is not one), arming that minute's alarm. */
    fun saveAlert(reminder: ReminderUiModel, minOfDay: Int) {
        // Cleared before the save runs, so the editor closes without waiting for storage or
        // scheduling.
        pendingRequest.update { null }
        viewModelScope.launch { setMinute(reminder, minOfDay) }
    }

    /** Takes [reminder]'s live alert off its bus, cancelling its minute's alarm when no other alert is set then. */
    fun removeAlert(reminder: ReminderUiModel) {
        viewModelScope.launch { setMinute(reminder, -1) }
    }

    /** Ends setting the pending alert without saving it. */
    fun dismissAlert() = pendingRequest.update { null }

    /**
     * Takes minOfDay = -1 to remove the alert while keeping the favourite. The entry is stored
     * before scheduling, so alertsAt sees the new minute. The new minute is armed first. The old
     * minute is then rechecked with done = true, which cancels its alarm only when no alert is
     * left there.
     */
    private suspend fun setMinute(reminder: ReminderUiModel, minOfDay: Int) {
        val favorite = favorite(reminder.busStopCode, reminder.busNumber)
        val previous = favorite?.minOfDay ?: -1
        api.busService.favorites().insert(
            favorite?.copy(minOfDay = minOfDay) ?: FavoriteEntry(minOfDay, 1000, reminder.busStopCode, reminder.busNumber, "")
        )
        if (minOfDay >= 0) scheduleAlarm(minOfDay, false)
        if (previous >= 0 && previous != minOfDay) scheduleAlarm(previous, true)
    }

    /**
     * Takes one snapshot of the current stops rather than observing them.
     */
    private suspend fun favorite(busStopCode: String, busNumber: String) =
        api.observeStops().first().firstOrNull { it.busStopCode == busStopCode && it.busNumber == busNumber }
}
