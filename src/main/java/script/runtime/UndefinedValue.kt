package script.runtime

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny as JsValue

/**
 * undefined 值单例
 */
object UndefinedValue : JsValue {
    override val type = "undefined"
    override fun toString() = "undefined"

    override suspend fun delete(value: JsValue?, runtime: ScriptRuntime): Boolean = true

    override suspend fun proto(runtime: ScriptRuntime): JsValue = this

    override suspend fun get(
        value: JsValue?,
        runtime: ScriptRuntime
    ): JsValue? {
        val error = runtime.fromKotlin("Can't read properties of undefined")
        runtime.referenceError(error)
    }

    override suspend fun keys(runtime: ScriptRuntime, includeHidden: Boolean, excludeNonEnumerables: Boolean): List<JsValue?> = emptyList()

    override fun toKotlin(runtime: ScriptRuntime): Any = this

    override suspend fun contains(
        value: JsValue?,
        runtime: ScriptRuntime
    ): Boolean {
        return super.contains(value, runtime)
    }
}
