package app.assign

import script.runtime.JsValue
import script.runtime.UndefinedValue
import suspend.ExecutionContext
import suspend.Expression
import suspend.ExpressionHandler

class DiscardingExpression(private val value: Expression) : Expression() {
    override suspend fun evaluate(context: ExecutionContext): JsValue? {
        return script.runtime.UndefinedValue
    }

    companion object {
        @JvmField
        val HANDLER = ExpressionHandler { UndefinedValue }
    }
}
