/*
 * Gets an iterator by calling the value's Symbol.iterator member with the value as receiver and no
 * arguments.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsSymbol
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.Callable
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression

/** Accessor that invokes the `Symbol.iterator` method on the composed value. */
internal class IterableAccessor(val value: Expression) : Expression() {

	override suspend fun execute(context: ScriptRuntime): JsAny? {
		// A null value or a missing member yields null, not an error.
		val instance = value.invoke(context) ?: return null
		val iteratorFn = instance.get(JsSymbol.iterator, context) ?: return null

		// A member that is not callable is returned as it is.
		return if (iteratorFn is Callable) {
			iteratorFn.call(instance, emptyList(), context)
		} else {
			iteratorFn
		}
	}
}
