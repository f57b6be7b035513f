/*
 * Adapts the evaluator held by a ScriptHolder to the BooleanCarrier node interface, so membership
 * tests, reads, writes and deletes on a script object go through that evaluator. Each
 * evaluator-backed method reads source.target at call time and casts it to ExpressionEvaluator, so
 * a target of another type makes that call throw a ClassCastException. processAndNotify builds a
 * value from a callback and stores it through processInput. runStep and checkSequence read through
 * lookup only when contains reports an entry.
 */
package suspend

import app.core.ExpressionEvaluator
import app.dispatch.ScriptHolder
import script.runtime.BooleanCarrier
import script.runtime.Invocable
import script.runtime.JsValue
import script.runtime.Listener
import script.runtime.ObjectValue2
import script.runtime.ResultTuple2
import script.runtime.UndefinedValue
import node.Combiner
import common.LayoutPolicy

/**
 * Object node that forwards its operations to the evaluator held by [source].
 */
class StreamProcessor(val source: ScriptHolder) : BooleanCarrier {

    override suspend fun delegateK(input: JsValue, context: ExecutionContext): Any? {
        // Both delegateK and forwardK answer with the evaluator's membership result, not with the
        // stored value.
        return (source.target as ExpressionEvaluator).contains(input)
    }

    override suspend fun emptyList(context: ExecutionContext): List<JsValue> {
        return emptyList()
    }

    override suspend fun forwardK(
        input: JsValue,
        context: ExecutionContext
    ): Any? {
        return (source.target as ExpressionEvaluator).contains(input)
    }

    /**
     * Stores output under the input key; the third argument to assign is always null here.
     */
    override suspend fun processInput(input: JsValue, output: JsValue, context: ExecutionContext) {
        (source.target as ExpressionEvaluator).assign(input, output, null)
    }

    override fun bind(runtime: ExecutionContext): Any {
        return this
    }

    override fun getDefault(): Any {
        return LayoutPolicy
    }

    override suspend fun collectEmpty(
        collection: ExecutionContext,
        flag: Boolean
    ): Any? {
        return emptyList()
    }

    override suspend fun runStep(input: JsValue, context: ExecutionContext): Any? {
        val target = source.target
        val value = target as ExpressionEvaluator
        // The cast to Boolean throws if contains returns anything else; on a miss, Combiner's
        // default step runs with the evaluator passed in the context position.
        if (target.contains(input) as Boolean) {
            return value.lookup(input)
        } else {
            return Combiner.defaultRunStep(this, input, value)
        }
    }

    override fun reset() {
    }

    override suspend fun getEmptyResult(context: ExecutionContext): Any {
        return UndefinedValue
    }

    override suspend fun checkAndRun(input: JsValue, context: ExecutionContext): Boolean {
        (source.target as ExpressionEvaluator).remove(input, true)
        // Reports success whatever remove did with the entry.
        return true
    }


    override suspend fun processAndNotify(
        input: JsValue,
        callback: Invocable,
        context: ExecutionContext,
        flag1: Boolean?,
        flag2: Boolean?,
        flag3: Boolean?
    ) {
        // The callback's result must be a JsValue, or the cast throws before anything is stored.
        val outputObj = callback.invoke(context) as JsValue

        processInput(input, outputObj, context)
    }

    // Returns null when the evaluator has no entry for the input.
    override suspend fun checkSequence(input: JsValue): ResultTuple2? {
        val value = source.target as ExpressionEvaluator
        if (value.contains(input) as Boolean) {
            val k = runStep(input, value)
            // The looked-up value is wrapped in ObjectValue2, with all three flags set to true.
            return ResultTuple2(ObjectValue2(k as JsValue), true, true, true)
        } else {
            return null
        }
    }

    override val type: String
        get() {
            return "object"
        }

    override fun canProceed(
        input: JsValue,
        context: ExecutionContext,
        listener: Listener
    ) = true

    override suspend fun emptyFlow(context: ExecutionContext): List<JsValue> = emptyList()

    override fun isActive(): Boolean {
        return true
    }

}
