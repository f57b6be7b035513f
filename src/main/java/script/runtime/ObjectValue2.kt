package script.runtime

import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.js.JsPropertyAccessor as Invocable
import io.github.alexzhirkevich.keight.js.Undefined as UndefinedValue

class ObjectValue2(var value: JsValue?) : Invocable {

    override fun toKotlin(runtime: ExecutionContext): Any {
        return this
    }

    override suspend fun get(runtime: ExecutionContext): JsValue? {
        return value
    }

    override suspend fun keys(runtime: ExecutionContext, enumerable: Boolean, excludeNonEnumerables: Boolean): List<JsValue?> {
        return emptyList()
    }

    override suspend fun delete(name: JsValue?, runtime: ExecutionContext): Boolean {
       return true
    }

    override val type: String get() {
        return "object"
    }

    override suspend fun set(other: JsValue?, runtime: ExecutionContext) {
        value = other
    }

    override suspend fun proto(runtime: ExecutionContext): JsValue? {
        return UndefinedValue
    }
}
