package app.assign

import script.runtime.JsValue
import script.runtime.UndefinedValue
import suspend.ExecutionContext
import suspend.Expression

class FallbackLambda(
    private val primary: Expression,
    private val alternate: Expression,
    private val mode: Int
) {
    suspend operator fun invoke(context: ExecutionContext): JsValue? {
        // Mode 0 always runs the alternate after the primary; otherwise the alternate
        // is only used when the primary yields null or undefined.
        if (mode == 0) {
            try {
                return primary.execute(context)
            } finally {
                alternate.execute(context)
            }
        }
        var result = primary.execute(context)
        if (result is script.runtime.UndefinedValue) {
            result = null
        }
        return result ?: alternate.execute(context)
    }
}
