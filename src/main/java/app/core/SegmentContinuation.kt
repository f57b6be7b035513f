package app.core

import runtime.JsValue

class SegmentContinuation(val owner: ExpressionEvaluator) {
    var label = 0
    var segment: JsValue? = null

    var result: Any? = null

    suspend fun run(result: Any?): Any? {
        this.result = result
        // The sign bit marks this call as a resumption.
        label = label or Int.MIN_VALUE
        // resolve is called again with null and reads segment and label instead.
        return owner.resolve(null)
    }
}
