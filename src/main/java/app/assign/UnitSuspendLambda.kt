package app.assign

import script.runtime.JsValue
import suspend.Callable3
import suspend.ExecutionContext
import suspend.Scope

internal val UnitSuspendLambda: suspend (JsValue?, Scope?, ExecutionContext, Callable3?) -> Unit =
    { _, _, _, _ -> }
