/*
 * Represents a call whose leading arguments are already bound. Each instance keeps a source value
 * and an argument prefix, and every invocation appends the caller's arguments to that prefix.
 * withArgs builds a new SuspendedCall with a longer prefix, so bindings stack. invokeWithArgs
 * hands the joined list to runBlock, which runs a CallBlock inside the context's scope for source.
 */
package suspend

import app.constraints.CallBlock
import app.database.update.runWithScope
import app.places.UiHelpers
import script.runtime.JsValue
import script.runtime.UndefinedValue
import node.Combiner
import common.concat
import kotlin.jvm.functions.Function3

internal class SuspendedCall(
    val source: JsValue,
    val args: MutableList<Any>,
    val function: Function3<*, *, *, *>
) : CoreNode {

    override suspend fun delegateK(input: JsValue, context: ExecutionContext): Any? {
        return Combiner.defaultDelegate(this, input, context)
    }

    override suspend fun alwaysTrue(input: JsValue, context: ExecutionContext): Boolean {
       return true
    }

    override fun bind(runtime: ExecutionContext): Any {
        return UiHelpers.createSession(this, runtime)
    }

    override suspend fun collectEmpty(
        collection: ExecutionContext,
        flag: Boolean
    ): Any? {
        return emptyList()
    }

    override suspend fun getEmptyResult(context: ExecutionContext): Any {
        return UndefinedValue
    }

    override suspend fun runStep(input: JsValue, context: ExecutionContext): Any? {
        return Combiner.defaultRunStep(this, input, context)
    }

    override suspend fun runBlock(
        argsList: MutableList<Any>,
        contex: ExecutionContext
    ): Any? {
        val block = CallBlock(this, argsList, null, 20)
        return contex.runWithScope(source, block = block)
    }

    override suspend fun invokeWithArgs(
        thisArg: JsValue,
        argsList: MutableList<Any>,
        context: ExecutionContext
    ): Any? {
       // thisArg is not used here; for prefix [a] and call arguments [b, c], runBlock receives [a,
       // b, c].
       return  this.runBlock(concat(this.args, argsList), context)
    }

    override suspend fun withArgs(
        thisArg: JsValue,
        args: MutableList<Any>
    ): Any {
        // The source and function carry over unchanged, and only the argument prefix grows.
        return SuspendedCall(this.source, concat(this.args, args), this.function)
    }

    override val type: String
        get() = "object"

}
