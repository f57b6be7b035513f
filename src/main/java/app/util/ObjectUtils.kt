/*
 * Helpers that build strings, combine hash values, run config and compose setup steps in a fixed
 * order, and release resources by their runtime type. Each member is a stateless call on a
 * singleton object, so they share no state. The two release methods check their `when` branches
 * top to bottom, and the first matching type decides how the value is released.
 */
package app.util

import collect.ImageDefaults
import values.ValueFactory
import colors.Color2
import sequence.StringSequence
import errors.ErrorReporter
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import app.appset.ServiceHolder
import layers.Layer
import layers.LayerConfig
import definition.DefinitionSpec
import config.ConfigBuilder
import initializer.ConfigInitializer
import composition.ComposeRuntime
import composition.ComposeTarget
import parameters.ParameterSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import scope.DefinitionScope
import script.runtime.JsValue

/**
 * String composition and lightweight utility helpers.
 */
object ObjectUtils {
    /**
     * Int arithmetic wraps on overflow without an error; for example, a list hash of 10, hashCode
     * 3 and otherHashCode 7 gives (10 + 3) * 7 = 91.
     */
    fun combineHash(hashCode: Int, otherHashCode: Int, list: List<*>): Int {
        return (list.hashCode() + hashCode) * otherHashCode
    }

    /**
     * Builds one string from name, the string form of sb, reversed and the string form of c, in
     * that order, and passes it to ValueFactory.create.
     */
    fun findByName(name: String, sb: JsValue, reversed: String, c: KClass<*>): JsValue =
        ValueFactory.create(StringBuilder(name).append(sb).append(reversed).append(c).toString())

    /**
     * Returns a new exception without a message and does not throw it; value is never read.
     */
    fun castFailure(value: Any): ClassCastException = ClassCastException()

    /**
     * Consumes one element before building the exception, so an empty iterator throws
     * NoSuchElementException here instead.
     */
    fun elementCastFailure(iterator: Iterator<Any>): ClassCastException {
        iterator.next()
        return ClassCastException()
    }

    /**
     * For example, ("id", 42, ':') gives "id42:".
     */
    fun concatWithChar(prefix: String, value: Int, suffix: Char): String = StringBuilder(prefix).append(value).append(suffix).toString()

    fun concat(name: String, template: String): String = name + template

    fun concatThree(part1: String, part2: String, part3: String): String = StringBuilder(part1).append(part2).append(part3).toString()

    fun concatFive(a: String, b: String, c: String, d: String, e: String): String = StringBuilder(a).append(b).append(c).append(d).append(e).toString()

    /**
     * Appends to the caller's builder, so the result also holds whatever sb already contained, and
     * sb keeps the added text.
     */
    fun appendStringAndInt(sb: StringBuilder, version: String, architecture: Int, platform: String): String {
        sb.append(version)
        sb.append(architecture)
        sb.append(platform)
        return sb.toString()
    }

    /**
     * Appends prefix, midValue, middleString and endValue in that order; for example, an empty
     * builder with ("w", 3, "x", 4) gives "w3x4".
     */
    fun appendMixed(sb: StringBuilder, prefix: String, midValue: Int, middleString: String, endValue: Int): String {
        sb.append(prefix)
        sb.append(midValue)
        sb.append(middleString)
        sb.append(endValue)
        return sb.toString()
    }

    fun startBuilder(text: String): StringBuilder = StringBuilder().append(text)

    fun toSet(text: String): Set<*> = ImageDefaults.toSet(StringSequence(text))

    /**
     * The initializer runs on the new builder before it is returned; if it throws, the builder is
     * lost and the exception propagates.
     */
    fun createAndConfigure(definition: DefinitionSpec, initializer: ConfigInitializer): ConfigBuilder {
        val builder = ConfigBuilder(definition)
        initializer.initialize(builder)
        return builder
    }

    /**
     * The Nothing return type means this call never returns normally, so callers can use it where
     * any type is expected.
     */
    fun failWith(booster: String): Nothing = ErrorReporter.fail(booster)

    /**
     * The result depends only on scope.
     */
    fun getKotlinClass(definition: DefinitionScope, name: String, qualifier: ParameterSet, root: String, scope: Class<*>): KClass<*> =
        scope.kotlin

    /**
     * The layer config is set on compoIO before the layer is set on composeRuntime.
     */
    fun applyConfig(config: Int, compoIO: ComposeTarget, layer: LayerConfig, composeRuntime: ComposeTarget, animations: Layer) {
        ComposeRuntime.setLayerConfig(compoIO, config, layer)
        ComposeRuntime.setLayer(composeRuntime, animations)
    }

    /**
     * Appends the formatted number and then the separator to key; nothing is returned, and the
     * caller reads key afterwards.
     */
    fun appendLongWithSeparator(packageName: Long, separator: String, key: StringBuilder) {
        key.append(Color2.format(packageName))
        key.append(separator)
    }

    /**
     * The config is reset before the timestamp is set.
     */
    fun resetAndSeek(holder: ServiceHolder, value: Long) {
        holder.getConfig().reset()
        holder.setTimestamp(value)
    }

    @Throws(Exception::class)
    fun closeAutoCloseable(closeable: AutoCloseable) {
        // Branches are tested in order, so a value matching several types is handled by the first
        // one that matches.
        when (closeable) {
            is AutoCloseable -> {
                closeable.close()
            }

            is ExecutorService -> {
                // The shared common pool is left running. Other executors are shut down and
                // awaited in one-day waits until they report termination.
                if (closeable !== ForkJoinPool.commonPool()) {
                    var terminated = closeable.isTerminated
                    if (!terminated) {
                        closeable.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                // Only the first interrupt calls shutdownNow. Waiting continues
                                // afterwards, and the thread's interrupt flag is restored once the
                                // executor has terminated.
                                if (!interrupted) {
                                    closeable.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            }

            is TypedArray -> {
                closeable.recycle()
            }

            is MediaMetadataRetriever -> {
                closeable.release()
            }

            is MediaDrm -> {
                closeable.release()
            }

            else -> {
                // Thrown without a message for any value that no branch handles.
                throw IllegalArgumentException()
            }
        }
    }

    @Throws(Exception::class)
    fun closeAny(value: Any) {
        // Takes any value and uses the same type dispatch and executor shutdown as
        // closeAutoCloseable. Values of unhandled types reach the final branch and throw.
        when (value) {
            is AutoCloseable -> {
                value.close()
            }

            is ExecutorService -> {
                if (value !== ForkJoinPool.commonPool()) {
                    var terminated = value.isTerminated
                    if (!terminated) {
                        value.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                terminated = value.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                if (!interrupted) {
                                    value.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            }

            is TypedArray -> {
                value.recycle()
            }

            is MediaMetadataRetriever -> {
                value.release()
            }

            is MediaDrm -> {
                value.release()
            }

            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    fun appendString(prefix: String, slash: String): String = StringBuilder(prefix).append(slash).toString()

    fun joinStrings(protocol: String, host: String, path: String): String = protocol + host + path

    /**
     * Maps codes 1 through 9 to names. Any other code, including 0 and negative values, throws
     * NullPointerException.
     */
    fun alignmentName(alignment: Int): String = when (alignment) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }

}
