/*
 * A contract whose retry and skip checks default to true, while implementers supply readiness,
 * request handling and value conversion.
 */
package app.compat

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope

interface ScrollableState {
    fun canRetry(): Boolean = true

    fun canSkip(): Boolean = true

    fun isReady(): Boolean

    suspend fun handleRequest(dispatcher: MutatePriority, block: suspend CoroutineScope.() -> Any?): Any?

    fun convert(value: Float): Float
}
