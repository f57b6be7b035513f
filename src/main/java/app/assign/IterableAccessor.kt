package app.assign

import script.runtime.JsString
import script.runtime.JsValue
import suspend.Callable2
import suspend.ExecutionContext
import suspend.Expression

/** Accessor that invokes the `Symbol.iterator` method on the composed value. */
internal class IterableAccessor(val value: Expression) : Expression() {

	override suspend fun doEvaluate(context: ExecutionContext): JsValue? {
		val instance = value.evaluate(context) ?: return null
		val iteratorFn = instance.readProperty(JsString("Symbol.iterator"), context) ?: return null

		return if (iteratorFn is Callable2) {
			iteratorFn(instance, emptyList(), context)
		} else {
			iteratorFn
		}
	}
}
