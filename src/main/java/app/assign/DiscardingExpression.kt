package app.assign

import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.Expression

class DiscardingExpression(val value: Expression) : Expression() {
    override suspend fun execute(context: ExecutionContext): JsValue? {
        return Undefined
    }

    companion object {
        @JvmField
        val HANDLER = Expression { Undefined }
    }
}
