package app.assign

import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.Expression
import io.github.alexzhirkevich.keight.VariableType as Scope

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
        val assignableJsValue = assignableValue.invoke(executionContext)

        return helper.assign(receiver, variableName, parent, assignableJsValue, function, executionContext)
    }
}
