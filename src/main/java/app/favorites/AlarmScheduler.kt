package app.favorites

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.Logger2 as Logger
import app.alerts.AlertRepository as FavoritesRepository
import app.alerts.AlertRepository as BusApiRepository
import app.time.TimeUtil
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * Schedules alarm for a favorite bus stop+service combination
 */
class AlarmScheduler(
    private val alarmService: AlarmService,
    private val repository: FavoritesRepository,
    private val api: BusApiRepository
) : ViewModel() {
    private val mutex = Mutex()
    private val refreshTrigger = MutableStateFlow<Unit?>(null)
    @OptIn(ExperimentalCoroutinesApi::class)
    val alarmFlow = combine(
        api.getFlow().transformLatest { value ->
            emit(value)
            /**
             * Refetch data every 5 minutes
             */
            while (true) {
                delay(5.minutes)
                refreshTrigger.emit(Unit)
            }
        },
        refreshTrigger,
        repository.observeStops()
    ) { _, _, favorites ->
        favorites
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000), AlarmState.Initial)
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
                Logger.log("sg-bus-buddy:::", "Cancelling alarm for $code")
                alarmService.cancelAlarm(code)
                return
            }
            if (services.size > 1 || (services.size == 1 && done)) {
                /**
                 * Already set
                 */
                Logger.log("sg-bus-buddy:::", "Alarm already set for $code")
                return
            }
            val now = TimeUtil.now()
            val lastSeen = now.hour * 60 + now.minute

            /**
             * They are one service in the given stop that needs the alarm
             * Calculate expected time to set an alarm to: time now until next bus time
             */
            val bus = LocalDateTime(now.year, now.month, now.dayOfMonth, code / 60, code % 60, if (lastSeen == code) 5 else 0)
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
            Logger.log("sg-bus-buddy:::", """
                Alarm set for ${TimeUtil.formatTime(true, timestamp)}, current time = ${TimeUtil.formatTime(true, Clock.System.now().toEpochMilliseconds())}, starting in ${(nextBus.toEpochMilliseconds() - Clock.System.now().toEpochMilliseconds()) / 1000} seconds.
                """)
        }
    }
}
