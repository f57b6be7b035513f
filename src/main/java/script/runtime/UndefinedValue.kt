/*
 * Provides the script's undefined value as a single JsAny whose type and text are both
 * "undefined".
 */
package script.runtime

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny

/**
 * undefined 值单例
 */
object UndefinedValue : JsAny {
    override val type = "undefined"
    override fun toString() = "undefined"

    /**
     * Deleting from undefined always reports success.
     */
    override suspend fun delete(value: JsAny?, runtime: ScriptRuntime): Boolean = true

    /**
     * The prototype of undefined is undefined itself.
     */
    override suspend fun proto(runtime: ScriptRuntime): JsAny = this

    override suspend fun get(
        value: JsAny?,
        runtime: ScriptRuntime
    ): JsAny? {
        // Reading any property raises a reference error through the runtime instead of returning a
        // value.
        val error = runtime.fromKotlin("Can't read properties of undefined")
        runtime.referenceError(error)
    }

    /**
     * It has no keys, whatever the flags say.
     */
    override suspend fun keys(runtime: ScriptRuntime, includeHidden: Boolean, excludeNonEnumerables: Boolean): List<JsAny?> = emptyList()

    override fun toKotlin(runtime: ScriptRuntime): Any = this

    override suspend fun contains(
        value: JsAny?,
        runtime: ScriptRuntime
    ): Boolean {
        return super.contains(value, runtime)
    }
}
