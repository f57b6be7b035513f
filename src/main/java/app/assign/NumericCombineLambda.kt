package app.assign

import numeric.wrap
import script.runtime.JsValue
import suspend.ExecutionContext
import suspend.Expression

class NumericCombineLambda(
    private val left: Expression,
    private val right: Expression,
    private val combiner: (Long, Number) -> Number,
    private val mode: Int
) {
    suspend operator fun invoke(context: ExecutionContext): JsValue {
        val leftValue = context.toNumber(left.execute(context))
        val rightValue = if (mode == 0) {
            val rawRight = context.toNumber(right.execute(context))
            rawRight.toInt()
        } else {
            context.toNumber(right.execute(context)).toLong()
        }
        return wrap(combiner(leftValue.toLong(), rightValue))
    }
}
