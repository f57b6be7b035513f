package app.favorites

import kotlin.time.ExperimentalTime
import kotlinx.coroutines.flow.FlowCollector

// Emits the current time in epoch milliseconds right away and then every 15 seconds.
class TimestampPollLambda(
    private val progress: FlowCollector<Long>,
) {
    @OptIn(ExperimentalTime::class)
    suspend operator fun invoke() {
        // Ends only through cancellation, which the delay observes.
        while (true) {
            // The first value is emitted before any wait.
            progress.emit(kotlin.time.Clock.System.now().toEpochMilliseconds())
            kotlinx.coroutines.delay(15_000)
        }
    }
}
