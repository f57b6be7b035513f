/*
 * Performs plain and compound assignment to a named variable or to a property of a parent object.
 * It reads the current value from the parent when one is given, otherwise from the runtime. It
 * then evaluates the right-hand side and, for compound forms, merges the old and new values
 * through `function`. The result is written back to the runtime or the parent and returned.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsObject
import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression
import io.github.alexzhirkevich.keight.VariableType

internal class AssignRunner {

    suspend fun assign(
        scope: VariableType?,
        variableName: String,
        parent: Expression?,
        assignableValue: Expression,
        function: (suspend (ScriptRuntime, JsAny, JsAny?) -> JsAny?)?,
        executionContext: ScriptRuntime
    ): JsAny? {
        // The parent is evaluated once and reused for both the read and the write, so its side
        // effects happen only once.
        val parentJsValue = parent?.invoke(executionContext)
        val value = if (parent != null) {
            parentJsValue?.get(variableName.js, executionContext)
        } else {
            executionContext.get(variableName.js)
        }

        val key = variableName.js

        // A compound operator needs an existing value, so a null read fails here before the
        // right-hand side is evaluated.
        if (function != null) {
            if (value == null) {
                throw IllegalStateException("Cant modify $variableName as it is undefined")
            }
        }

        // The target and its old value are read before the right-hand side runs
        var mergedJsValue = assignableValue.invoke(executionContext)

        // Compound assignment: combine the current value with the assigned one
        if (value != null && function != null) {
            mergedJsValue = function(executionContext, value, mergedJsValue)
        }

        // With no parent, the write goes to the runtime and passes the optional variable type
        // along.
        if (parent == null) {
            executionContext.set(key, mergedJsValue, scope)
            return mergedJsValue
        }

        // A non-object parent, including null, is reported as a type error rather than written to.
        if (parentJsValue is JsObject) {
            parentJsValue.set(key, mergedJsValue, executionContext)
            return mergedJsValue
        } else {
            executionContext.typeError("Cannot set properties of $parentJsValue".js)
        }
    }
}
