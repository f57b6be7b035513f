package app.evolution

import suspend.ExecutionContext

import script.runtime.JsValue
import script.runtime.UndefinedValue

import numbers.jsNumber

import operations.combineValues

import arrays.toJsArray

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

    override fun getType(): String = "undefined"

    // Box-Muller sample, shifted to a mean of 1
    fun nextGaussian(): Float = sqrt(-2 * ln(random.nextFloat())) * cos(random.nextFloat() * (2 * PI)).toFloat() + 1

    suspend fun sampleNested(value: JsValue): JsValue {
        if (value !is List<*>) return runtime.multiply(jsNumber(random.nextFloat()), value)
        return value.map { sampleNested(it as JsValue) }.toJsArray()
    }

    suspend fun crossover(left: JsValue, right: JsValue): JsValue {
        if (left !is List<*> || right !is List<*>) {
            val delta = runtime.subtract(right, left)
            return runtime.add(mutate(delta), left)
        }
        val size = minOf(left.size, right.size)
        val elements = buildList(size) {
            // Each Box-Muller step yields two samples; an overshoot past the size is trimmed below
            while (this.size < size) {
                val u1 = random.nextFloat()
                val u2 = random.nextFloat()
                val z0 = sqrt(-2 * ln(u1)) * cos(u2 * (2 * PI)).toFloat()
                val delta = runtime.subtract(right[this.size] as JsValue, left[this.size] as JsValue)
                add(runtime.add(runtime.multiply(jsNumber(z0 + 1), delta), left[this.size] as JsValue))
                val z1 = sqrt(-2 * ln(u1)) * sin(u2 * (2 * PI)).toFloat()
                add(runtime.add(runtime.multiply(jsNumber(z1 + 1), delta), left[this.size] as JsValue))
            }
            if (this.size > size) {
                removeAt(lastIndex)
            }
        }
        return elements.toJsArray()
    }

    suspend fun mutate(value: JsValue): JsValue {
        if (value !is List<*>) return runtime.multiply(jsNumber(nextGaussian()), value)
        val elements = buildList(value.size) {
            // Each Box-Muller step yields two samples; an overshoot past the size is trimmed below
            while (size < value.size) {
                val u1 = random.nextFloat()
                val u2 = random.nextFloat()
                val z = sqrt(-2 * ln(u1)) * cos(u2 * (2 * PI)).toFloat()
                add(runtime.multiply(jsNumber(z + 1), value[size] as JsValue))
                val z2 = sqrt(-2 * ln(u1)) * sin(u2 * (2 * PI)).toFloat()
                add(runtime.multiply(jsNumber(z2 + 1), value[size] as JsValue))
            }
            if (size > value.size) {
                removeAt(lastIndex)
            }
        }
        return elements.toJsArray()
    }

    override suspend fun accepts(other: JsValue, runtime: ExecutionContext): Boolean = true
    override suspend fun seed(runtime: ExecutionContext): JsValue = UndefinedValue
    override suspend fun observe(value: JsValue, runtime: ExecutionContext) = UndefinedValue.observe(value, runtime)
    override suspend fun noResults(runtime: ExecutionContext, allowCuts: Boolean): List<JsValue> = listOf()
    override fun rootState(runtime: ExecutionContext): JsValue = UndefinedValue
    override suspend fun combineWith(other: JsValue, runtime: ExecutionContext): JsValue = combineValues(UndefinedValue, other, runtime)

    suspend fun pairwiseCombine(a: JsValue, b: JsValue): JsValue {
        if (a !is List<*> || b !is List<*>) {
            return runtime.add(sampleNested(runtime.subtract(b, a)), a)
        }
        return (0 until minOf(a.size, b.size)).map { idx ->
            pairwiseCombine(a[idx] as JsValue, b[idx] as JsValue)
        }.toJsArray()
    }
}
