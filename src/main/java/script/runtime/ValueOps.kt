@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.JsObject
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.isIterator
import io.github.alexzhirkevich.keight.js.next
import io.github.alexzhirkevich.keight.js.js

/** The reads and writes the builtins make on values, over keight's runtime. */
internal object ValueOps {
    /** The `length` of [target], as an integer. */
    suspend fun lengthOf(target: JsObject, runtime: ScriptRuntime): Int = runtime.toInteger(target.get("length".js, runtime))

    /**
     * Wraps a Kotlin number as a script value.
     */
    object NumberFactory {
        fun of(value: Number): JsAny = value.js
    }

    /**
     * Both of and string wrap a Kotlin string; wrap wraps a number, the same as NumberFactory.of.
     */
    object ValueFactory {
        fun of(value: String): JsAny = value.js

        fun string(value: String): JsAny = value.js

        fun wrap(value: Number): JsAny = value.js
    }
}

/** The iterator protocol (`next`, `done`, `value`) on any value. */
internal object Conversions {
    /**
     * True when the value follows the iterator protocol, as keight decides it.
     */
    suspend fun isIteratorLike(value: JsAny, runtime: ScriptRuntime): Boolean = value.isIterator(runtime)

    /** The next step of the iterator [value]: the object its `next()` returns. */
    suspend fun next(value: JsAny, runtime: ScriptRuntime): JsAny = value.next(runtime)
}

/**
 * A null from Kotlin is stored as undefined.
 */
internal suspend fun JsObject.setElement(key: JsAny, value: JsAny?, runtime: ScriptRuntime) = set(key, value ?: Undefined, runtime)

internal suspend fun JsAny.hasProperty(key: JsAny, runtime: ScriptRuntime): Boolean = contains(key, runtime)

internal suspend fun JsAny.readProperty(key: JsAny, runtime: ScriptRuntime): JsAny? = get(key, runtime)

internal suspend fun ScriptRuntime.isFalsy(value: JsAny?): Boolean = isFalse(value)

/**
 * A null reads as undefined before the numeric conversion; the number is then narrowed to an Int
 * with Kotlin's toInt.
 */
internal suspend fun ScriptRuntime.toInteger(value: JsAny?): Int = toNumber(value ?: Undefined).toInt()
