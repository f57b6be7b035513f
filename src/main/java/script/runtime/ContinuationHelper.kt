@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JSDateWrapper
import io.github.alexzhirkevich.keight.js.js

/** The receiver of the Date methods. */
internal object ContinuationHelper {

    /** The Date object the method was called on (`this`); anything else is a TypeError. */
    suspend fun receiverDate(runtime: ScriptRuntime): JSDateWrapper =
        runtime.thisRef as? JSDateWrapper ?: runtime.typeError("this is not a Date object.".js)
}
