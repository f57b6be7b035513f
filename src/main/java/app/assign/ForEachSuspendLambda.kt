package app.assign

import compare.TruthTest
import script.runtime.JsValue
import script.runtime.UndefinedValue
import suspend.ExecutionContext
import suspend.Expression

/** Runs the items after the first matching case, or from the default case when no case matches. */
internal class ForEachSuspendLambda(
	private val expression: Expression,
	private val items: List<Expression>,
) {

	suspend fun evaluate(context: ExecutionContext): JsValue {
		val source = expression.evaluate(context)
		var defaultStart = -1
		var matched = false

		try {
			items.forEachIndexed { index, item ->
				if (matched) {
					item.evaluate(context)
				} else if (item is DiscardingExpression) {
					val inner = item.inner

					if (inner === DiscardingExpression.DEFAULT) {
						defaultStart = index
					} else {
						val result = inner.evaluate(context)

						if (TruthTest.check(result, source, context)) {
							matched = true
						}
					}
				}
			}

			if (defaultStart < 0 || matched) {
				return UndefinedValue
			}

			for (index in defaultStart until items.size) {
				items[index].evaluate(context)
			}

			return UndefinedValue
		} catch (ignored: PrimaryMessageFailure) {
			return UndefinedValue
		}
	}
}
