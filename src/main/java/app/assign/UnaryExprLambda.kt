/*
 * Computes one JavaScript unary operator over a single operand expression, choosing the behaviour
 * from an integer code fixed at construction. Each call evaluates body against the given runtime
 * and converts the result with that runtime's helpers. Failures surface as Kotlin exceptions,
 * either thrown directly or raised through ctx.typeError.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.assign

import io.github.alexzhirkevich.keight.Constructor
import io.github.alexzhirkevich.keight.js.JSError
import io.github.alexzhirkevich.keight.js.JSFunction
import io.github.alexzhirkevich.keight.js.ReferenceError
import io.github.alexzhirkevich.keight.js.joinSuccess
import io.github.alexzhirkevich.keight.js.js
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression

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
    suspend operator fun invoke(ctx: ScriptRuntime): Any? = when (kind) {
        0 -> ctx.isFalse(body.invoke(ctx)).js

        1 -> {
            // This check runs before the operand is evaluated, so the operand's side effects never
            // happen where suspension is not allowed.
            if (!ctx.isSuspendAllowed) throw JSError("Await is not allowed in current context")
            val settled = body.invoke(ctx)?.toKotlin(ctx)
            // A Deferred yields its awaited value, a Job is joined and yields Undefined, and any
            // other value, including null, is a TypeError.
            when (settled) {
                is Deferred<*> -> settled.await() as JsAny?
                is Job -> {
                    settled.joinSuccess()
                    Undefined
                }
                else -> {
                    ctx.typeError("$settled is not a Promise".js)
                }
            }
        }

        2 -> {
            val number = ctx.toNumber(body.invoke(ctx))
            // The value is truncated to Long before inverting, so 5.7 becomes 5 and gives -6.
            number.toLong().inv().js
        }

        3 -> {
            val value = body.invoke(ctx)
            // A value that is not a Throwable is wrapped, so any JS value can propagate as a
            // Kotlin exception.
            throw (value as? Throwable ?: ThrownValueException(value))
        }

        4 -> {
            val callee = body.invoke(ctx)
            if (callee is Constructor) {
                // Arrow functions are Constructor instances too, so they are rejected explicitly.
                if (callee is JSFunction && callee.isArrow) {
                    ctx.typeError("(intermediate value) is not a constructor".js)
                }
                // Construction always passes an empty argument list.
                callee.construct(emptyList(), ctx)
            } else {
                ctx.typeError("'$callee' is not a constructor".js)
            }
        }

        // A ReferenceError from an undeclared name yields "undefined" rather than propagating, and
        // a null value reports "object".
        5 -> try {
            val value = body.invoke(ctx)
            (value?.type ?: "object").js
        } catch (_: ReferenceError) {
            "undefined".js
        }

        else -> { body.invoke(ctx); Undefined }
    }
}
