/*
 * Declares a source that applies FrameScope batches and reports state, timeout and activity,
 * inactive unless overridden.
 */
package app.render

import app.io.FrameScope

abstract class FrameSource {
    abstract fun apply(batch: FrameScope)
    abstract fun getState(): FrameState
    abstract fun getTimeout(): Long
    open fun isActive(): Boolean = false

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
