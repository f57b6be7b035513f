package app.assign

import app.concurrent.awaitJob
import app.context.runtime
import app.util.integer
import app.util.string
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import script.runtime.Arguments
import script.runtime.BaseFunction
import script.runtime.BooleanValue
import script.runtime.JsException
import script.runtime.JsReferenceError
import script.runtime.JsValue
import script.runtime.UndefinedValue
import suspend.Constructor2
import suspend.ExecutionContext
import suspend.Expression

/**
 * Switches on [kind] to compute a single unary operator.
 * Kind codes:
 *   0 = NOT   1 = AWAIT  2 = BITWISE_NOT  3 = THROW  4 = NEW
 *   5 = TYPEOF  any other = VOID
 */
internal class UnaryExprLambda(
    private val kind: Int,
    private val body: Expression
) {
    suspend operator fun invoke(ctx: ExecutionContext): Any? = when (kind) {
        0 -> BooleanValue(ctx.toBoolean(body.evaluate(ctx)))

        1 -> {
            if (!ctx.isAwaitAllowed()) throw JsException("Await is not allowed in current context")
            val settled = body.evaluate(ctx)?.resolve(ctx)
            when (settled) {
                is Deferred<*> -> settled.await() as JsValue?
                is Job -> {
                    awaitJob(settled)
                    UndefinedValue
                }
                else -> {
                    val typeError = ctx.runtime.typeError
                    throw BaseFunction.construct(typeError, Arguments(string("$settled is not a Promise")), ctx) as Throwable
                }
            }
        }

        2 -> {
            val number = ctx.toNumber(body.evaluate(ctx))
            integer(number.toLong().inv())
        }

        3 -> {
            val value = body.evaluate(ctx)
            throw (value as? Throwable ?: ThrownValueException(value))
        }

        4 -> {
            val callee = body.evaluate(ctx)
            if (callee is Constructor2) {
                if (callee is BaseFunction && callee.isArrow) {
                    val typeError = ctx.runtime.typeError
                    throw BaseFunction.construct(typeError, Arguments(string("(intermediate value) is not a constructor")), ctx) as Throwable
                }
                callee.construct(emptyList(), ctx)
            } else {
                val typeError = ctx.runtime.typeError
                throw BaseFunction.construct(typeError, Arguments(string("'$callee' is not a constructor")), ctx) as Throwable
            }
        }

        5 -> try {
            val value = body.evaluate(ctx)
            string(value?.type ?: "object")
        } catch (_: JsReferenceError) {
            string("undefined")
        }

        else -> { body.evaluate(ctx); UndefinedValue }
    }
}
