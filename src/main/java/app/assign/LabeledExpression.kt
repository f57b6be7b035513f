package app.assign

import script.runtime.JsValue
import suspend.ExecutionContext
import suspend.Expression

class LabeledExpression(val label: JsValue?, val value: Expression) : Expression() {
    init {
        if (value is MessageSink) {
            value.post(label.toString())
        }
    }

    override suspend fun evaluate(context: ExecutionContext): JsValue? {
        return value.execute(context)
    }
}
