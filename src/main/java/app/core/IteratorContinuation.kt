/*
 * Mirrors CollectionContinuation but with JsValue-typed collections, serving
 * ExpressionEvaluator.spread: run saves its argument in result, marks the label, and re-enters
 * spread with two nulls.
 */
package app.core

import runtime.JsValue

class IteratorContinuation(val owner: ExpressionEvaluator) {
    var label = 0
    var segment: JsValue? = null
    var collection: Collection<JsValue?>? = null
    var iterator: Iterator<JsValue?>? = null
    var remaining: Collection<JsValue?>? = null
    var index = 0
    var count = 0
    var result: Any? = null

    suspend fun run(result: Any?): Any? {
        this.result = result
        // The sign bit marks this call as a resumption.
        label = label or Int.MIN_VALUE
        return owner.spread(null, null)
    }
}
