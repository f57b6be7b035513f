/*
 * Represents an assignment node. Execution passes every constructor field, unchanged, to one
 * AssignRunner that lives in the companion object, so all instances share a single helper with no
 * fields.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression
import io.github.alexzhirkevich.keight.VariableType

class AssignExpression(
    private val receiver: VariableType? = null,
    private val variableName: String,
    private val parent: Expression? = null,
    private val assignableValue: Expression,
    private val function: (suspend (ScriptRuntime, JsAny, JsAny?) -> JsAny?)?
) : Expression() {

    companion object {
        private val helper = AssignRunner()
    }

    override suspend fun execute(executionContext: ScriptRuntime): JsAny? {
        // The declared `receiver` reaches the runner as its `scope` argument and is used only for
        // writes without a parent.
        return helper.assign(receiver, variableName, parent, assignableValue, function, executionContext)
    }
}
