/*
 * Blends and perturbs JS values for an evolutionary step, using the runtime's sub, sum and mul so
 * values combine by script semantics. crossover moves from left toward right by a Gaussian factor
 * centred on 1, and hands scalar pairs to mutate. mutate scales a value by such factors.
 * pairwiseCombine recurses through nested lists and interpolates each leaf by a uniform factor
 * taken from sampleNested. Every method draws from the shared random field, so replacing it
 * changes all their sequences.
 */
package app.evolution

import io.github.alexzhirkevich.keight.ScriptRuntime

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.js

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

class NeuralCrossover(val runtime: ScriptRuntime) : JsAny {
    /**
     * Filled lazily by weightAt; an index keeps its first drawn weight until the map is cleared.
     */
    val weightCache = mutableMapOf<Int, Float>()
    var random = Random.Default

    fun weightAt(idx: Int): Float {
        // nextFloat gives [0, 1), so doubling and subtracting 1 yields a weight in [-1, 1).
        return weightCache.getOrPut(idx) { random.nextFloat() * 2 - 1 }
    }

    /**
     * Scripts see this object's type as "undefined".
     */
    override val type: String get() = "undefined"

    // Box-Muller sample, shifted to a mean of 1
    fun nextGaussian(): Float = sqrt(-2 * ln(random.nextFloat())) * cos(random.nextFloat() * (2 * PI)).toFloat() + 1

    suspend fun sampleNested(value: JsAny?): JsAny? {
        // Non-list values are scaled by a uniform factor in [0, 1); lists recurse element by
        // element and keep their nesting.
        if (value !is List<*>) return runtime.mul(random.nextFloat().js, value)
        return value.map { sampleNested(it as JsAny?) }.js
    }

    suspend fun crossover(left: JsAny?, right: JsAny?): JsAny? {
        if (left !is List<*> || right !is List<*>) {
            // Scalar case: left + g·(right − left). With left 2, right 4 and g 1.5 the result is
            // 5; g averages 1, so results centre on right.
            val delta = runtime.sub(right, left)
            return runtime.sum(mutate(delta), left)
        }
        // Extra elements of the longer list are dropped, and only the top level is paired: nested
        // lists go to the runtime operators whole.
        val size = minOf(left.size, right.size)
        val elements = buildList(size) {
            // Each Box-Muller step yields two samples; the second is only used while below the size
            while (this.size < size) {
                val u1 = random.nextFloat()
                val u2 = random.nextFloat()
                val z0 = sqrt(-2 * ln(u1)) * cos(u2 * (2 * PI)).toFloat()
                val delta = runtime.sub(right[this.size] as JsAny, left[this.size] as JsAny?)
                add(runtime.sum(runtime.mul((z0 + 1).js, delta), left[this.size] as JsAny?))
                val z1 = sqrt(-2 * ln(u1)) * sin(u2 * (2 * PI)).toFloat()
                if (this.size < size) {
                    val nextDelta = runtime.sub(right[this.size] as JsAny, left[this.size] as JsAny?)
                    add(runtime.sum(runtime.mul((z1 + 1).js, nextDelta), left[this.size] as JsAny?))
                }
            }
        }
        return elements.js
    }

    suspend fun mutate(value: JsAny?): JsAny? {
        // Scalars get one nextGaussian factor; lists get a fresh factor per element, so each entry
        // is perturbed independently around its own value.
        if (value !is List<*>) return runtime.mul(nextGaussian().js, value)
        val elements = buildList(value.size) {
            // Each Box-Muller step yields two samples; the second is only used while below the size
            while (size < value.size) {
                val u1 = random.nextFloat()
                val u2 = random.nextFloat()
                val z = sqrt(-2 * ln(u1)) * cos(u2 * (2 * PI)).toFloat()
                add(runtime.mul((z + 1).js, value[size] as JsAny?))
                val z2 = sqrt(-2 * ln(u1)) * sin(u2 * (2 * PI)).toFloat()
                if (size < value.size) add(runtime.mul((z2 + 1).js, value[size] as JsAny?))
            }
        }
        return elements.js
    }

    /**
     * Deletion reports success without changing anything, and keys is empty, so scripts see no
     * properties.
     */
    override suspend fun delete(other: JsAny?, runtime: ScriptRuntime): Boolean = true
    override suspend fun proto(runtime: ScriptRuntime): JsAny = Undefined
    override suspend fun get(value: JsAny?, runtime: ScriptRuntime) = super.get(value, runtime)
    override suspend fun keys(runtime: ScriptRuntime, allowCuts: Boolean, excludeNonEnumerables: Boolean): List<JsAny> = listOf()
    override fun toKotlin(runtime: ScriptRuntime): JsAny = Undefined
    override suspend fun contains(other: JsAny?, runtime: ScriptRuntime): Boolean = super.contains(other, runtime)

    suspend fun pairwiseCombine(a: JsAny?, b: JsAny?): JsAny? {
        if (a !is List<*> || b !is List<*>) {
            // Leaf case: a + u·(b − a) with u uniform in [0, 1). For numbers the result lies
            // between a and b; for example, a 1, b 3 and u 0.25 give 1.5.
            return runtime.sum(sampleNested(runtime.sub(b, a)), a)
        }
        // Lists pair index by index up to the shorter length and recurse into nested lists at any
        // depth.
        return (0 until minOf(a.size, b.size)).map { idx ->
            pairwiseCombine(a[idx] as JsAny, b[idx] as JsAny?)
        }.js
    }
}
