/*
 * Evaluates a switch-style list in which case tests are compared with the source value. Once a
 * test matches, every later item runs; if none matches, items from the default marker onward run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.assign

import io.github.alexzhirkevich.keight.expressions.OpEqualsImpl
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression

/** Runs the items after the first matching case, or from the default case when no case matches. */
internal class ForEachSuspendLambda(
	private val expression: Expression,
	private val items: List<Expression>,
) {

	suspend fun evaluate(context: ScriptRuntime): JsAny {
		val source = expression.invoke(context)
		var defaultStart = -1
		var matched = false

		try {
			// Case tests after the default marker are still checked, so the default branch runs
			// only after the whole list is scanned without a match.
			items.forEachIndexed { index, item ->
				if (matched) {
					item.invoke(context)
				} else if (item is DiscardingExpression) {
					val inner = item.value

					if (inner === DiscardingExpression.HANDLER) {
						defaultStart = index
					} else {
						val result = inner.invoke(context)

						if (OpEqualsImpl(result, source, true, context)) {
							matched = true
						}
					}
				}
			}

			// Example: for [case A, x, default, y] with no match, defaultStart is 2, so the marker
			// and y run but x does not.
			if (defaultStart < 0 || matched) {
				return Undefined
			}

			for (index in defaultStart until items.size) {
				items[index].invoke(context)
			}

			return Undefined
		} catch (ignored: PrimaryMessageFailure) {
			return Undefined
		}
	}
}
