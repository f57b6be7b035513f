package app.assign

import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.Expression

class LabeledExpression(val label: JsValue?, val value: Expression) : Expression() {
    init {
        if (value is MessageSink) {
            value.post(label.toString())
        }
    }

    override suspend fun execute(context: ExecutionContext): JsValue? {
        return value.invoke(context)
    }
}
