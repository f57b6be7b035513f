/*
 * Turns animation values into script values and runs the element-wise operations of a base
 * evaluator against the shared AnimationState. Compose Offset and Color values become JS lists.
 * Reference operands are evaluated against that state and converted before each operation
 * continues. mapLeft and mapRight broadcast an operation over a left-hand list. zipElements and
 * zipElementsFallback pair two lists index by index. Each of these methods recurses until its
 * operands are plain values, then hands them to BaseEvaluator. Name lookups and conditions ask the
 * state's resolvers as well as the base evaluator.
 */
package app.core

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.compottie.internal.AnimationState
import kotlin.coroutines.CoroutineContext
import suspend.BaseEvaluator
import suspend.ExecutionContext
import suspend.Scheduler
import util.ListUtils
import jobs.StartupJob

class ExpressionEvaluator(
    context: CoroutineContext,
    override val state: AnimationState
) : BaseEvaluator(context), ExecutionContext {

    init {
        // Constructing an instance schedules a StartupJob at once, with this evaluator as both the
        // launch target and the job's first argument.
        Scheduler.launch(this, StartupJob(this, null, 2))
    }


    /**
     * An Offset becomes a two-element list [x, y] and a Color becomes [red, green, blue, alpha];
     * any other value is converted by the base class.
     */
    override fun toJsValue(value: Any): JsAny {
        return when (value) {
            // two floats packed into one long: high 32 bits first, low 32 bits second
            is Offset -> super.toJsValue(
                ListUtils.asList(
                    arrayOf(
                        Float.fromBits((value.packedValue shr 32).toInt()),
                        Float.fromBits((value.packedValue and 0xffffffffL).toInt())
                    )
                )
            )

            is Color -> super.toJsValue(
                ListUtils.asList(
                    arrayOf(
                        value.red(),
                        value.green(),
                        value.blue(),
                        value.alpha()
                    )
                )
            )

            else -> super.toJsValue(value)
        }
    }

    /**
     * A Reference on either side is evaluated against state, and the call is then retried with the
     * result; a Reference with a null value becomes a null operand. A list in a is split so that
     * each element pairs with the same b: for example, [1, 2] with 3 maps (1, 3) and (2, 3) into a
     * new JS array. A list in b is not split here.
     */
    override suspend fun mapLeft(a: JsAny?, b: JsAny?): JsAny? {
        if (a is Reference) {
            val aVal = a.value?.evaluate(state)?.let { toJsValue(it) }
            return mapLeft(aVal, b)
        }
        if (b is Reference) {
            val bVal = b.value?.evaluate(state)?.let { toJsValue(it) }
            return mapLeft(a, bVal)
        }
        if (a is List<*>) {
            return a.map { elem ->
                mapLeft(elem as JsAny?, b)
            }.toJsArray()
        }
        return super.mapLeft(a, b)
    }

    /**
     * Same unwrapping and recursion as mapLeft, and here too only a list in a is broadcast over.
     */
    override suspend fun mapRight(a: JsAny?, b: JsAny?): JsAny? {
        if (a is Reference) {
            val aVal = a.value?.evaluate(state)?.let { toJsValue(it) }
            return mapRight(aVal, b)
        }
        if (b is Reference) {
            val bVal = b.value?.evaluate(state)?.let { toJsValue(it) }
            return mapRight(a, bVal)
        }
        if (a is List<*>) {
            return a.map { elem ->
                mapRight(elem as JsAny?, b)
            }.toJsArray()
        }
        return super.mapRight(a, b)
    }


    /**
     * Order matters: custom resolver (when set), primary, secondary, then the base evaluator.
     */
    override suspend fun resolveValue(value: JsAny?): JsAny? {
        // the first resolver whose result is not undefined wins
        state.customResolver?.let { resolver ->
            resolver.resolve(value, this).let { if (it != Undefined) return it }
        }
        state.primaryResolver.resolve(value, this).let { if (it != Undefined) return it }
        state.secondaryResolver.resolve(value, this).let { if (it != Undefined) return it }

        super.resolveValue(value).let { if (it != Undefined) return it }


        return Undefined
    }

    /**
     * Short-circuits in the order base, custom, primary, secondary; true as soon as any of them
     * accepts the value.
     */
    override suspend fun evaluateCondition(value: JsAny?): Boolean {
        if (super.evaluateCondition(value)) return true
        if (state.customResolver?.contains(value, this) == true) return true
        if (state.primaryResolver.contains(value, this)) return true
        return state.secondaryResolver.contains(value, this)
    }

    /**
     * Both references are resolved before the list check, so a Reference that evaluates to a list
     * is zipped too. Example: [1, 2, 3] with [4] pairs (1, 4), (2, 0) and (3, 0), each zipped
     * recursively, giving three results. When only one side is a list, both go to the base class.
     */
    override suspend fun zipElements(a: JsAny?, b: JsAny?): JsAny? {
        if (a is Reference) {
            val aVal = a.value?.evaluate(state)?.let { toJsValue(it) }
            return zipElements(aVal, b)
        }
        if (b is Reference) {
            val bVal = b.value?.evaluate(state)?.let { toJsValue(it) }
            return zipElements(a, bVal)
        }
        if (a is List<*> && b is List<*>) {
            val maxSize = maxOf(a.size, b.size)
            val result = ArrayList<JsAny?>(maxSize)

            // the shorter list is padded with zero values
            for (i in 0 until maxSize) {
                val elemA = (if (i in a.indices) a[i] else Durations.fromInt(0)) as JsAny?
                val elemB = (if (i in b.indices) b[i] else Durations.fromInt(0)) as JsAny?

                val paired = zipElements(elemA, elemB)

                result.add(paired)
            }
            return result.toJsArray()
        }

        return super.zipElements(a, b)
    }


    /**
     * Mirrors zipElements, but recursion and the final step stay on the fallback path.
     */
    override suspend fun zipElementsFallback(a: JsAny?, b: JsAny?): JsAny? {
        if (a is Reference) {
            val aVal = a.value?.evaluate(state)?.let { toJsValue(it) }
            return zipElementsFallback(aVal, b)
        }
        if (b is Reference) {
            val bVal = b.value?.evaluate(state)?.let { toJsValue(it) }
            return zipElementsFallback(a, bVal)
        }
        if (a is List<*> && b is List<*>) {
            val maxSize = maxOf(a.size, b.size)
            val result = ArrayList<JsAny?>(maxSize)

            // the shorter list is padded with zero values
            for (i in 0 until maxSize) {
                val elemA = (if (i in a.indices) a[i] else Durations.fromInt(0)) as JsAny?
                val elemB = (if (i in b.indices) b[i] else Durations.fromInt(0)) as JsAny?

                val paired = zipElementsFallback(elemA, elemB)

                result.add(paired)
            }
            return result.toJsArray()
        }

        return super.zipElementsFallback(a, b)
    }
}
