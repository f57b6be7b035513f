package app.assign

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression

class FallbackLambda(
    private val primary: Expression,
    private val alternate: Expression,
    private val mode: Int
) {
    suspend operator fun invoke(context: ScriptRuntime): JsAny? {
        // Mode 0 always runs the alternate after the primary; otherwise the alternate
        // is only used when the primary yields null or undefined.
        if (mode == 0) {
            try {
                return primary.invoke(context)
            } finally {
                // Runs even when the primary throws; its result is dropped, and an exception from
                // it replaces the primary's.
                alternate.invoke(context)
            }
        }
        var result = primary.invoke(context)
        // Undefined is folded into null so the elvis below treats both alike.
        if (result is Undefined) {
            result = null
        }
        return result ?: alternate.invoke(context)
    }
}
