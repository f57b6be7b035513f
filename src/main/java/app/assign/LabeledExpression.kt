/*
 * Wraps an expression, hands the label's string to it at construction when it is a MessageSink,
 * and delegates evaluation to it.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression

class LabeledExpression(val label: JsAny?, val value: Expression) : Expression() {
    init {
        if (value is MessageSink) {
            value.post(label.toString())
        }
    }

    override suspend fun execute(context: ScriptRuntime): JsAny? {
        return value.invoke(context)
    }
}
