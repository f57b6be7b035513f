/*
 * Converts both operands to numbers, truncates them to integers and applies the supplied combiner,
 * wrapping its result as a JS value.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression

class NumericCombineLambda(
    private val left: Expression,
    private val right: Expression,
    private val combiner: (Long, Number) -> Number,
    private val mode: Int
) {
    suspend operator fun invoke(context: ScriptRuntime): JsAny {
        val leftValue = context.toNumber(left.invoke(context))
        // Mode 0 passes the right operand as an Int (for example, 3.9 becomes 3); any other mode
        // passes it as a Long.
        val rightValue = if (mode == 0) {
            val rawRight = context.toNumber(right.invoke(context))
            rawRight.toInt()
        } else {
            context.toNumber(right.invoke(context)).toLong()
        }
        return combiner(leftValue.toLong(), rightValue).js
    }
}
