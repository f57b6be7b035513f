package app.constraints

import app.model.LiveAlertsDisplayMode
import app.model.ThemeMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a stored setting's id to its value: [kind] 12 gives the live alerts' time display, 14 the theme mode. */
class FlowMapper(private val upstream: Flow<Any?>, private val kind: Int) : Flow<Any?> {
    /**
     * An unknown or missing id falls back to a default instead of failing collection. Any kind but
     * 12 is read as a theme mode.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect { id ->
        collector.emit(
            if (kind == 12) LiveAlertsDisplayMode.entries.firstOrNull { it.value == id } ?: LiveAlertsDisplayMode.SHOW_EXACT_TIME
            else ThemeMode.entries.firstOrNull { it.value == id } ?: ThemeMode.FOLLOW_SYSTEM
        )
    }
}
