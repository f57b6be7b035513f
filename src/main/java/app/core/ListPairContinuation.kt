/*
 * Holds the same paired-list state as ListContinuation, but run re-enters
 * ExpressionEvaluator.merge instead of zip.
 */
package app.core

import runtime.JsValue

class ListPairContinuation(val owner: ExpressionEvaluator) {
    /**
     * After run, a label of 2 becomes Int.MIN_VALUE + 2, so its low bits stay intact.
     */
    var label: Int = 0

    var segment: JsValue? = null

    var otherSegment: JsValue? = null

    var segments: ArrayList<JsValue>? = null

    var otherSegments: ArrayList<JsValue>? = null

    var index: Int = 0

    var otherIndex: Int = 0

    var result: Any? = null

    suspend fun run(result: Any?): Any? {
        this.result = result
        // The sign bit marks this call as a resumption.
        label = label or Int.MIN_VALUE
        return owner.merge(null, null)
    }
}
