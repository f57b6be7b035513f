/*
 * Holds a suspend function with LambdaBinding's function signature that ignores all four arguments
 * and returns at once.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.Getter
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.VariableType

internal val UnitSuspendLambda: suspend (JsAny?, VariableType?, ScriptRuntime, Getter<*>?) -> Unit =
    { _, _, _, _ -> }
