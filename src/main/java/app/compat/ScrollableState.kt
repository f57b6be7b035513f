package app.compat

import app.dispatch.Dispatcher
import kotlinx.coroutines.CoroutineScope

interface ScrollableState {
    fun canRetry(): Boolean = true

    fun canSkip(): Boolean = true

    fun isReady(): Boolean

    suspend fun handleRequest(dispatcher: Dispatcher, block: suspend CoroutineScope.() -> Any?): Any?

    fun convert(value: Float): Float
}
