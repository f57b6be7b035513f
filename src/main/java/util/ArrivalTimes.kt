package util

import kotlin.time.Clock
import kotlin.time.Instant

/**
 * Seconds from now until this estimated arrival (an ISO-8601 time, as LTA DataMall and its Cloud Run proxy give
 * it): negative once the bus has passed; 0 when there is no estimate (a blank or unreadable time).
 */
fun String.signalStrength(): Long = runCatching {
    (Instant.parse(this).toEpochMilliseconds() - Clock.System.now().toEpochMilliseconds()) / 1000
}.getOrDefault(0L)

/** This estimated arrival as the whole minutes left ("0" when due or passed), or "-" when there is no estimate. */
fun String.formatStopCode(): String =
    if (isBlank() || runCatching { Instant.parse(this) }.isFailure) "-" else maxOf(0L, signalStrength() / 60).toString()
