package app.assign

import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.Getter
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.VariableType as Scope

internal val UnitSuspendLambda: suspend (JsValue?, Scope?, ExecutionContext, Getter<*>?) -> Unit =
    { _, _, _, _ -> }
