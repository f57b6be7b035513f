/*
 * Evaluates a member read. execute runs the receiver expression, turns the name into a JS value
 * and hands both to getIndexed, which reads the key from the result.
 */
package app.assign

import io.github.alexzhirkevich.keight.Expression
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.js
import suspend.JsOps

/** `receiver.name`, or `receiver?.name` when [isSafe]. */
internal class PropertyAccess(
    val name: String,
    val receiver: Expression,
    val isSafe: Boolean,
) : Expression() {

    override suspend fun execute(runtime: ScriptRuntime): JsAny? {
        return getIndexed(receiver.invoke(runtime), isSafe, name.js, runtime)
    }

    companion object {
        /** Reads [key] of [subject]; an optional read of null or undefined gives undefined. */
        suspend fun getIndexed(subject: JsAny?, isSafe: Boolean, key: JsAny?, runtime: ScriptRuntime): JsAny? {
            // Only an optional read stops here; for example, `a?.b` with `a` undefined gives
            // undefined.
            if (isSafe && (subject == null || subject == Undefined)) {
                return Undefined
            }
            // A plain read passes the subject to JsOps.requireValue before asking it for the key.
            JsOps.requireValue(subject)
            return subject.get(key, runtime)
        }
    }
}
