package app.assign

import convert.jsValueOf
import members.ArrayUtils
import realm.realmOf
import script.runtime.ErrorValue
import script.runtime.JsValue
import script.runtime.UndefinedValue
import script.runtime.construct
import suspend.ExecutionContext
import suspend.Expression

/**
 * Evaluates a member call: the receiver, the member key and every argument in order.
 * Kind 0 takes the key from an [IndexAccess], any other kind from a [PropertyAccess].
 */
internal class ListEvaluator(
	private val kind: Int,
	private val access: Expression,
	private val items: List<Expression>,
) {

	suspend fun evaluate(context: ExecutionContext): JsValue? {
		when (kind) {
			0 -> {
				val subject = (access as IndexAccess).receiver.evaluate(context)

				if ((subject == null || subject == UndefinedValue) && access.isSafe) {
					return UndefinedValue
				}

				if (subject == null) {
					val errorType = realmOf(context).errorConstructor()
					throw construct(errorType, ErrorValue(jsValueOf("Can't get properties of $subject")), context) as Throwable
				}

				val indexValue = access.index.evaluate(context)
				val values = items.map { expr -> expr.evaluate(context) }

				return ArrayUtils.access(subject, indexValue, subject, values, access.isSafe, context)
			}
			else -> {
				val subject = (access as PropertyAccess).receiver.evaluate(context)

				if ((subject == null || subject == UndefinedValue) && access.isSafe) {
					return UndefinedValue
				}

				if (subject == null) {
					val errorType = realmOf(context).errorConstructor()
					throw construct(
						errorType,
						ErrorValue(jsValueOf("Can't get properties (" + access.name + ") of " + subject)),
						context,
					) as Throwable
				}

				val nameValue = jsValueOf(access.name)
				val values = items.map { expr -> expr.evaluate(context) }

				return ArrayUtils.access(subject, nameValue, subject, values, access.isSafe, context)
			}
		}
	}
}
