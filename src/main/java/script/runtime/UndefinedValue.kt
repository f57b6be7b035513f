package script.runtime

import script.engine.ScriptRuntime
import script.support.CallHelper

/**
 * undefined 值单例
 */
object UndefinedValue : JsValue {
    override val type = "undefined"
    override fun toString() = "undefined"

    override suspend fun strictEquals(value: JsValue, runtime: ScriptRuntime): Any = true

    override suspend fun toPrimitive(runtime: ScriptRuntime): Any = this

    override suspend fun readProperty(
        value: JsValue,
        runtime: ScriptRuntime
    ): Any {
        val error = runtime.createError("Can't read properties of undefined")
        runtime.throwError(error)
    }

    override suspend fun ownKeys(runtime: ScriptRuntime, includeHidden: Boolean): Any = emptyList<String?>()

    override fun bindRuntime(runtime: ScriptRuntime): Any = this

    override suspend fun callMethod(
        value: JsValue,
        runtime: ScriptRuntime
    ): Any {
        return CallHelper.callMethod(this, value, runtime)
    }
}
