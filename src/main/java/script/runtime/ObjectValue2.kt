/*
 * Wraps a single mutable JsAny as a property accessor. get returns the held value and set replaces
 * it, while the accessor reports no keys, an Undefined prototype and the type "object".
 */
package script.runtime

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.JsPropertyAccessor
import io.github.alexzhirkevich.keight.js.Undefined

class ObjectValue2(var value: JsAny?) : JsPropertyAccessor {

    /**
     * Returns the accessor itself, not the wrapped value.
     */
    override fun toKotlin(runtime: ScriptRuntime): Any {
        return this
    }

    override suspend fun get(runtime: ScriptRuntime): JsAny? {
        return value
    }

    override suspend fun keys(runtime: ScriptRuntime, enumerable: Boolean, excludeNonEnumerables: Boolean): List<JsAny?> {
        return emptyList()
    }

    /**
     * Reports success without clearing value.
     */
    override suspend fun delete(name: JsAny?, runtime: ScriptRuntime): Boolean {
       return true
    }

    override val type: String get() {
        return "object"
    }

    override suspend fun set(other: JsAny?, runtime: ScriptRuntime) {
        value = other
    }

    override suspend fun proto(runtime: ScriptRuntime): JsAny? {
        return Undefined
    }
}
