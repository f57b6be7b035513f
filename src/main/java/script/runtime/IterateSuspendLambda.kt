package script.runtime

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.JsObject
import io.github.alexzhirkevich.keight.js.Undefined
import kotlin.jvm.internal.Ref
import script.runtime.ValueOps.NumberFactory
import script.runtime.ValueOps.ValueFactory

/**
 * Appends every element of `items[0]` to the current target and
 * returns how many elements were added. Kotlin iterators and
 * iterables are walked directly. Other sources are read through
 * the iterator protocol (`next` / `done` / `value`) or, failing
 * that, as array-likes with a `length`. Returns undefined when
 * the current target is not a [JsObject].
 */
internal suspend fun ScriptRuntime.iterate(
    items: List<JsAny?>,
): JsAny {
    val target = thisRef as? JsObject
        ?: return Undefined
    val startLen = ValueOps.lengthOf(target, this)
    // Starts one below the current length so the pre-increment in emit writes the first element at
    // index length, e.g. length 3 writes at 3, 4, ….
    val idx = Ref.IntRef().apply {
        element = ValueOps.lengthOf(target, this@iterate) - 1
    }
    // A null source appends nothing, so this returns 0.
    val source = items[0] ?: return NumberFactory.of(
        ValueOps.lengthOf(target, this) - startLen,
    )
    suspend fun emit(v: JsAny?) {
        target.setElement(
            NumberFactory.of(++idx.element),
            v, this,
        )
    }
    // Kotlin iterators and iterables are checked first, before any property lookup.
    if (
        source is Iterator<*> || source is Iterable<*>
    ) {
        val iter: Iterator<*> = when (source) {
            is Iterator<*> -> source
            else -> (source as Iterable<*>).iterator()
        }
        while (iter.hasNext()) {
            emit(iter.next() as JsAny?)
        }
    } else if (
        Conversions.isIteratorLike(source, this) ||
        source.hasProperty(ValueFactory.of("next"), this)
    ) {
        while (true) {
            val step = Conversions.next(source, this)
            // A step without `done` keeps the iteration going.
            if (
                step.hasProperty(ValueFactory.of("done"), this) &&
                !isFalsy(step.readProperty(ValueFactory.of("done"), this))
            ) break
            val value: JsAny? = step
                .readProperty(
                    ValueFactory.of("value"),
                    this,
                )
            emit(value)
        }
    } else if (source.hasProperty(ValueFactory.of("length"), this)) {
        val length = toInteger(
            source.readProperty(ValueFactory.of("length"), this),
        )
        // A zero or negative length gives an empty range and appends nothing.
        for (i in 0 until length) {
            emit(source.readProperty(NumberFactory.of(i), this))
        }
    }
    // The count is the growth of the target's length, not the number of emit calls.
    return NumberFactory.of(
        ValueOps.lengthOf(target, this) - startLen,
    )
}
