package app.assign

import script.runtime.JsValue
import suspend.ExecutionContext
import suspend.Expression
import suspend.Scope

class AssignExpression(
    private val receiver: Scope? = null,
    private val variableName: String,
    private val parent: Expression? = null,
    private val assignableValue: Expression,
    private val function: (suspend (ExecutionContext, JsValue, JsValue?) -> JsValue?)?
) : Expression() {

    companion object {
        private val helper = AssignRunner()
    }

    override suspend fun execute(executionContext: ExecutionContext): JsValue? {
        val assignableJsValue = assignableValue.evaluate(executionContext)

        return helper.assign(receiver, variableName, parent, assignableJsValue, function, executionContext)
    }
}
