/*
 * Evaluates a member call as receiver first, then key, then arguments left to right, then the call
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.assign

import io.github.alexzhirkevich.keight.expressions.call
import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression

/**
 * Evaluates a member call: the receiver, the member key and every argument in order.
 * Kind 0 takes the key from an [IndexAccess], any other kind from a [PropertyAccess].
 */
internal class ListEvaluator(
	private val kind: Int,
	private val access: Expression,
	private val items: List<Expression>,
) {

	suspend fun evaluate(context: ScriptRuntime): JsAny? {
		when (kind) {
			0 -> {
				// The cast relies on kind 0 being paired with an IndexAccess.
				val subject = (access as IndexAccess).receiver.invoke(context)

				// With optional access, a null or Undefined receiver returns Undefined before the
				// key and the arguments are evaluated.
				if ((subject == null || subject == Undefined) && access.isSafe) {
					return Undefined
				}

				// Without optional access, only null raises a type error here, while Undefined
				// goes on to the call.
				if (subject == null) {
					context.typeError("Can't get properties of $subject".js)
				}

				// The index expression is evaluated before the arguments, so its side effects come
				// first.
				val indexValue = access.index.invoke(context)
				val values = items.map { expr -> expr.invoke(context) }

				return subject.call(indexValue, subject, values, access.isSafe, context)
			}
			else -> {
				val subject = (access as PropertyAccess).receiver.invoke(context)

				if ((subject == null || subject == Undefined) && access.isSafe) {
					return Undefined
				}

				if (subject == null) {
					context.typeError(("Can't get properties (" + access.name + ") of " + subject).js)
				}

				// The property name is a fixed name converted to a JS value, not an evaluated
				// expression.
				val nameValue = access.name.js
				val values = items.map { expr -> expr.invoke(context) }

				return subject.call(nameValue, subject, values, access.isSafe, context)
			}
		}
	}
}
