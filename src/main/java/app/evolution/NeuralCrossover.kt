package app.evolution

import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext

import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.js.Undefined as UndefinedValue
import io.github.alexzhirkevich.keight.js.js

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

class NeuralCrossover(val runtime: ExecutionContext) : JsValue {
    val weightCache = mutableMapOf<Int, Float>()
    var random = Random.Default

    fun weightAt(idx: Int): Float {
        return weightCache.getOrPut(idx) { random.nextFloat() * 2 - 1 }
    }

    override val type: String get() = "undefined"

    // Box-Muller sample, shifted to a mean of 1
    fun nextGaussian(): Float = sqrt(-2 * ln(random.nextFloat())) * cos(random.nextFloat() * (2 * PI)).toFloat() + 1

    suspend fun sampleNested(value: JsValue?): JsValue? {
        if (value !is List<*>) return runtime.mul(random.nextFloat().js, value)
        return value.map { sampleNested(it as JsValue?) }.js
    }

    suspend fun crossover(left: JsValue?, right: JsValue?): JsValue? {
        if (left !is List<*> || right !is List<*>) {
            val delta = runtime.sub(right, left)
            return runtime.sum(mutate(delta), left)
        }
        val size = minOf(left.size, right.size)
        val elements = buildList(size) {
            // Each Box-Muller step yields two samples; the second is only used while below the size
            while (this.size < size) {
                val u1 = random.nextFloat()
                val u2 = random.nextFloat()
                val z0 = sqrt(-2 * ln(u1)) * cos(u2 * (2 * PI)).toFloat()
                val delta = runtime.sub(right[this.size] as JsValue, left[this.size] as JsValue?)
                add(runtime.sum(runtime.mul((z0 + 1).js, delta), left[this.size] as JsValue?))
                val z1 = sqrt(-2 * ln(u1)) * sin(u2 * (2 * PI)).toFloat()
                if (this.size < size) {
                    val nextDelta = runtime.sub(right[this.size] as JsValue, left[this.size] as JsValue?)
                    add(runtime.sum(runtime.mul((z1 + 1).js, nextDelta), left[this.size] as JsValue?))
                }
            }
            if (this.size > size) {
                removeAt(lastIndex)
            }
        }
        return elements.js
    }

    suspend fun mutate(value: JsValue?): JsValue? {
        if (value !is List<*>) return runtime.mul(nextGaussian().js, value)
        val elements = buildList(value.size) {
            // Each Box-Muller step yields two samples; the second is only used while below the size
            while (size < value.size) {
                val u1 = random.nextFloat()
                val u2 = random.nextFloat()
                val z = sqrt(-2 * ln(u1)) * cos(u2 * (2 * PI)).toFloat()
                add(runtime.mul((z + 1).js, value[size] as JsValue?))
                val z2 = sqrt(-2 * ln(u1)) * sin(u2 * (2 * PI)).toFloat()
                if (size < value.size) add(runtime.mul((z2 + 1).js, value[size] as JsValue?))
            }
            if (size > value.size) {
                removeAt(lastIndex)
            }
        }
        return elements.js
    }

    override suspend fun delete(other: JsValue?, runtime: ExecutionContext): Boolean = true
    override suspend fun proto(runtime: ExecutionContext): JsValue = UndefinedValue
    override suspend fun get(value: JsValue?, runtime: ExecutionContext) = super.get(value, runtime)
    override suspend fun keys(runtime: ExecutionContext, allowCuts: Boolean, excludeNonEnumerables: Boolean): List<JsValue> = listOf()
    override fun toKotlin(runtime: ExecutionContext): JsValue = UndefinedValue
    override suspend fun contains(other: JsValue?, runtime: ExecutionContext): Boolean = super.contains(other, runtime)

    suspend fun pairwiseCombine(a: JsValue?, b: JsValue?): JsValue? {
        if (a !is List<*> || b !is List<*>) {
            return runtime.sum(sampleNested(runtime.sub(b, a)), a)
        }
        return (0 until minOf(a.size, b.size)).map { idx ->
            pairwiseCombine(a[idx] as JsValue, b[idx] as JsValue?)
        }.js
    }
}
