package app.assign

import loader.DrawableLoader
import script.runtime.BooleanCarrier
import script.runtime.ErrorValue
import script.runtime.JsValue
import script.runtime.construct
import suspend.ExecutionContext
import suspend.Expression
import suspend.Scope
import util.Collections2

internal class AssignRunner {

    suspend fun assign(
        scope: Scope?,
        variableName: String,
        parent: Expression?,
        assignableValue: JsValue?,
        function: (suspend (ExecutionContext, JsValue, JsValue?) -> JsValue?)?,
        executionContext: ExecutionContext
    ): JsValue? {
        val parentJsValue = parent?.evaluate(executionContext)
        val value = if (parent != null) {
            parentJsValue?.getProperty(Collections2.toJsValue(variableName), executionContext)
        } else {
            executionContext.getVariable(Collections2.toJsValue(variableName))
        }

        val key = Collections2.toJsValue(variableName)

        if (function != null) {
            if (value == null) {
                throw IllegalStateException("Cant modify $variableName as it is undefined")
            }
        }

        var mergedJsValue = assignableValue

        // Compound assignment: combine the current value with the assigned one
        if (value != null && function != null) {
            mergedJsValue = function(executionContext, value, mergedJsValue)
        }

        if (parent == null) {
            executionContext.setVariable(key, mergedJsValue, scope)
            return mergedJsValue
        }

        if (parentJsValue is BooleanCarrier) {
            parentJsValue.setProperty(key, mergedJsValue, executionContext)
            return mergedJsValue
        } else {
            throw DrawableLoader.forContext(executionContext).errorConstructor()
                .construct(ErrorValue(Collections2.toJsValue("Cannot set properties of $parentJsValue")), executionContext) as Throwable
        }
    }
}
