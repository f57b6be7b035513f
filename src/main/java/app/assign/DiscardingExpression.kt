/*
 * Expression node that always evaluates to Undefined, with a shared companion instance that does
 * the same.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression

class DiscardingExpression(val value: Expression) : Expression() {
    override suspend fun execute(context: ScriptRuntime): JsAny? {
        return Undefined
    }

    /**
     * HANDLER is one reusable expression that produces Undefined.
     */
    companion object {
        @JvmField
        val HANDLER = Expression { Undefined }
    }
}
