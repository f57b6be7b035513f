package suspend

import io.github.alexzhirkevich.keight.Callable
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.js
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** Checks the interpreter's nodes make on a value before they use it. */
object JsOps {

    /** The value as something that can be called, else a TypeError. */
    suspend fun toCallable(value: JsAny?, runtime: ScriptRuntime): Callable =
        value as? Callable ?: runtime.typeError("$value is not a function".js)

    /** A receiver must be neither null nor undefined before its properties are read. */
    @OptIn(ExperimentalContracts::class)
    fun requireValue(value: JsAny?) {
        // Callers may treat the value as non-null after this returns; the contract cannot also
        // express not-undefined.
        contract { returns() implies (value != null) }
        // check throws IllegalStateException, so the TypeError text is only its message.
        check(value != null && value != Undefined) {
            "TypeError: Cannot read properties of ${if (value == null) "null" else "undefined"}"
        }
    }
}
