/*
 * Collects stateless helpers for text fields and nearby UI in the companion of an abstract
 * drag-callback class: font-metric padding and line-height tweaks for TextView, packing two floats
 * into one Long, serializer lookup for a KType, channel construction from a capacity and overflow
 * policy, and a Compose-style provider wrapper. Most helpers branch on Build.VERSION.SDK_INT and
 * hand the newer platform path to AsyncHandlerCompat. The only shared mutable state is the set of
 * nullable companion fields; getWaterIcon fills and reuses waterIcon. No helper depends on another
 * having been called first.
 */
package ui.textfield.util

import store.StoreOwner
import serialmodule.SerializerRegistry
import common.PathBuilder
import common.Request
import credentials.RequestAuth
import handlers.HandlerCache
import graphics.Color2
import graphics.GraphicsPath
import graphics.SolidColorBrush
import vector.ImageVectorHolder
import vector.VectorBuilder
import layout.TextFieldRenderer
import input.Item
import input.ValueSource
import input.Validator
import defaults.ImageDefaults
import transform.DefaultTransform
import transform.IdentityTransform
import transform.TransformHelper
import transform.TransformNode
import transform.Transformer
import app.assign.NumericCombineLambda
import app.compat2.AsyncHandlerCompat
import app.evolution.NeuralCrossover
import app.lambda.FontFamilyHolder
import app.lambdas.ParagraphUtils
import app.process.model.ClientFactory
import app.runner.Modifier2
import app.runner.ModifierMerger
import app.widget.Dispatcher
import channels.BufferOverflow
import channels.BufferedChannel
import channels.ChannelConstants
import channels.OverflowChannel
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.text.InputType
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import com.google.android.gms.internal.play_billing.y_2
import actionmode.CallbackWrapper
import definitions.BeanDefinition
import definitions.ModuleRegistration
import locals.LocalProviders
import locals.TextComposable
import numbers.Durations
import expressions.LabelableExpression
import interp.Interpreter
import java.time.Clock
import recompose.RecomposeBlock
import provided.ProvidedValue
import composition.ComposeRuntime
import composition.Composer
import drag.DragState
import drag.DragStrategy
import drag.EdgeStrategy
import suspend.ExecutionContext
import suspend.Expression
import suspend.ExpressionFactory
import script.runtime.InputNode
import script.runtime.JsValue
import script.runtime.TextNode
import serializers.BuiltinSerializers
import serializers.ClassSerializer
import serializers.Serializer
import serializers.UnknownFieldException
import text.TextLayoutParams
import wrappers.NullableWrapper
import naming.TypeNames
import values.ListValues
import reflection.AbstractIteratorContinuation
import reflection.KClassChecks
import constraints.Constraints
import kotlin.math.abs
import kotlin.reflect.KType

/**
 * Abstract drag callback whose subclasses must report drag state, position and fling changes and
 * decide capture and clamping. The optional hooks default to a no-op or to 0. The static helpers
 * in the companion need no instance.
 */
abstract class TextFieldUtils {
    abstract fun onViewDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(view: View, left: Int, top: Int)

    open fun onDragStateChanged(view: View, activePointerId: Int) {
    }

    abstract fun onViewFling(view: View, xVelocity: Float, yVelocity: Float)

    abstract fun tryCaptureView(view: View, pointerId: Int): Boolean

    abstract fun clampViewPositionHorizontal(view: View, left: Int): Int

    abstract fun clampViewPositionVertical(view: View, top: Int): Int

    /**
     * Defaults to 0; a subclass that allows horizontal dragging must return a positive range.
     */
    open fun getHorizontalDragRange(view: View): Int {
        return 0
    }

    /**
     * Defaults to 0, so a subclass that does not override it reports no maximum drag distance.
     */
    open fun getMaxDragDistance(): Int {
        return 0
    }

    companion object {
        var handlerCache: HandlerCache? = null

        var cachedIcon: ImageVectorHolder? = null

        var alternateCachedIcon: ImageVectorHolder? = null

        /**
         * Cache filled lazily by getWaterIcon; null until the first call builds the icon.
         */
        var waterIcon: ImageVectorHolder? = null

        /**
         * Suspends in a loop, taking emissions from source one at a time until one passes both
         * checks, then returns that emission's first item. Emissions that fail either check are
         * dropped, not buffered. A qualifying emission is expected to hold at least one item.
         */
        suspend fun awaitFirstValid(source: ValueSource): Item {
            while (true) {
                val emission = source.awaitNext()
                val model = emission.items
                // Only emissions whose flags share a bit with this mask are inspected at all; any
                // other emission is skipped without validating its items.
                if (emission.flags and 66 != 0) {
                    var allValid = true
                    for (item in model) {
                        if (!Validator.isValid(item)) {
                            allValid = false
                            break
                        }
                    }
                    // allValid stays true only if Validator.isValid accepted every item. The loop
                    // breaks at the first rejected item, and that emission is discarded.
                    if (allValid) return model[0]
                }
            }
        }

        /**
         * Stores x's raw IEEE bits in the high 32 bits and y's in the low 32 bits. For example,
         * packFloats(1f, 2f) gives 0x3F800000_40000000.
         */
        fun packFloats(x: Float, y: Float): Long {
            val xBits = x.toRawBits().toLong()
            val yBits = y.toRawBits().toLong()
            // The mask is needed because toLong sign-extends: a negative y would otherwise fill
            // the high half with ones and overwrite x. The shl 32 already discards x's extension
            // bits.
            return xBits shl 32 or (yBits and 0xFFFFFFFFL)
        }

        /**
         * Unpacks both endpoints in the layout that packFloats uses, interpolates x and y
         * separately with Interpreter.lerp, and repacks the result the same way.
         */
        fun lerpPacked(from: Long, to: Long, fraction: Float): Long {
            val x1 = from shr 32
            val y1 = from and 0xFFFFFFFFL
            val x2 = to shr 32
            val y2 = to and 0xFFFFFFFFL
            // The arithmetic shr 32 leaves sign bits above the x bits, but toInt keeps only the
            // low 32 bits, so Float.fromBits sees exactly the stored pattern.
            val x = Interpreter.lerp(Float.fromBits(x1.toInt()), Float.fromBits(x2.toInt()), fraction)
            val y = Interpreter.lerp(Float.fromBits(y1.toInt()), Float.fromBits(y2.toInt()), fraction)
            return x.toRawBits().toLong() shl 32 or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        }

        /**
         * Wraps a and b together with block in a NumericCombineLambda. The only difference from
         * combineFlowsLatest is the final argument, 0 here and 1 there.
         */
        fun combineFlows(a: Expression, b: Expression, block: (Any?, Any?) -> Any?): ExpressionFactory {
            return ExpressionFactory(
                NumericCombineLambda(a, b, block, null, 0)
            )
        }

        /**
         * Same as combineFlows except that NumericCombineLambda receives 1 as its final argument.
         */
        fun combineFlowsLatest(a: Expression, b: Expression, block: (Any?, Any?) -> Any?): ExpressionFactory {
            return ExpressionFactory(
                NumericCombineLambda(a, b, block, null, 1)
            )
        }

        fun replaceContents(target: GraphicsPath, other: GraphicsPath) {
            // Resetting first makes target an exact copy of other; without it, other's contours
            // would be appended to target's old ones.
            target.reset()
            target.addPath(other)
        }

        /**
         * Sets the distance from the view's top edge to the first baseline to heightPx.
         */
        fun applyFontPaddingTop(view: TextView, heightPx: Int) {
            ClientFactory.checkNonNegative(heightPx)

            // On API 28 and above the platform helper handles it, so the manual padding below runs
            // only on older versions.
            if (Build.VERSION.SDK_INT >= 28) {
                AsyncHandlerCompat.setFirstBaselineHeight(view, heightPx)
                return
            }

            val fontMetrics = view.paint.fontMetricsInt
            // top and ascent are negative, measured up from the baseline; which one applies
            // depends on whether font padding is included. With heightPx 40 and ascent -30, the
            // top padding becomes 40 + (-30) = 10.
            val fontTop = if (view.includeFontPadding) fontMetrics.top else fontMetrics.ascent

            // Padding cannot be negative, so if heightPx is no larger than the font's own extent
            // the existing padding is left alone.
            if (heightPx > abs(fontTop)) {
                view.setPadding(
                    view.paddingLeft,
                    heightPx + fontTop,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
        }

        /**
         * Mirrors applyFontPaddingTop for the last baseline. It has no SDK branch, so this padding
         * is applied on every API level.
         */
        fun applyFontPaddingBottom(view: TextView, heightPx: Int) {
            ClientFactory.checkNonNegative(heightPx)

            val fontMetrics = view.paint.fontMetricsInt
            // bottom and descent are positive distances below the baseline. With heightPx 20 and
            // descent 8, the bottom padding becomes 20 - 8 = 12.
            val fontBottom = if (view.includeFontPadding) {
                fontMetrics.bottom
            } else {
                fontMetrics.descent
            }

            if (heightPx > abs(fontBottom)) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    heightPx - fontBottom
                )
            }
        }

        /**
         * Makes consecutive baselines lineHeightPx apart by adding the difference from the font's
         * own line spacing as extra spacing, with a multiplier of 1.
         */
        fun applyLineHeight(view: TextView, lineHeightPx: Int) {
            ClientFactory.checkNonNegative(lineHeightPx)

            // With a null argument, getFontMetricsInt returns the font's recommended line spacing
            // in pixels as an Int.
            val fontMetrics = view.paint.getFontMetricsInt(null)
            // Nothing changes when the heights already match. Otherwise, a 24 px target over a 19
            // px font adds 5, and a smaller target gives a negative add that tightens the lines.
            if (lineHeightPx != fontMetrics) {
                view.setLineSpacing(
                    (lineHeightPx - fontMetrics).toFloat(), 1f
                )
            }
        }

        /**
         * Does nothing when the config has no elevation or elevation is disabled; otherwise it
         * keeps config.offset equal to the summed elevation of all ancestor views.
         */
        fun updateElevationOffset(view: View, state: DragState) {
            val elevation = state.config.elevation
            if (elevation != null && elevation.enabled) {
                var elevationOffset = 0f

                // Calculate total elevation offset from parent views
                var parent = view.parent
                // The walk stops at the first parent that is not a View, such as the root of the
                // view hierarchy, so only real view ancestors contribute.
                while (parent is View) {
                    elevationOffset += parent.elevation
                    parent = parent.parent
                }

                // Update offset if changed
                if (state.config.offset != elevationOffset) {
                    // Invalidating only on a real change avoids redundant work when this helper is
                    // called repeatedly with the same hierarchy.
                    state.config.offset = elevationOffset
                    state.invalidateState()
                }
            }
        }

        /**
         * Resolves a Serializer for type in two stages: prebuilt caches first, then construction
         * from ImageDefaults, the registry or ClassSerializer. It returns null when neither stage
         * finds one. For example, List<Int>? has one argument, Int, and nullable set.
         */
        fun serializerForType(registry: SerializerRegistry, type: KType, forNull: Boolean): Serializer? {
            val kClass = AbstractIteratorContinuation.classOf(type)
            val isNullable = type.isMarkedNullable
            // A star projection has a null type, so any `*` argument fails here with
            // IllegalArgumentException before any lookup happens.
            val nonStarArgs = type.arguments.map { arg ->
                arg.type ?: throw IllegalArgumentException(
                    "Star projections in type arguments are not allowed, but had $type"
                )
            }
            // The caches are split by nullability, which is why a cache hit is returned as is and
            // never passes through NullableWrapper.
            val fastCached = if (nonStarArgs.isEmpty()) {
                if (KClassChecks.isInterface(kClass) &&
                    registry.find(kClass, emptyList()) != null) {
                    null
                } else if (isNullable) {
                    BuiltinSerializers.nullableCache.get(kClass)
                } else {
                    BuiltinSerializers.plainCache.get(kClass)
                }
            } else {
                // A strict registry bypasses the parameterised caches entirely; getOrNull turns a
                // failed cache result into null, which falls through to the slow path.
                if (registry.strict) null
                else if (isNullable) BuiltinSerializers.nullableWithArgs.serializerWithArgs(kClass, nonStarArgs).getOrNull()
                else BuiltinSerializers.plainWithArgs.serializerWithArgs(kClass, nonStarArgs).getOrNull()
            }
            // Only a non-null cache hit short-circuits; every other case goes on to construct a
            // serializer.
            if (fastCached != null) return fastCached

            // In both branches the order is: built-in lookup, then the registry, then a
            // ClassSerializer, which is created only for interfaces. A non-interface class with no
            // match makes the whole function return null.
            val resolved = if (nonStarArgs.isEmpty()) {
                ImageDefaults.serializerOrNull(kClass)
                    ?: registry.find(kClass, emptyList())
                    ?: if (KClassChecks.isInterface(kClass)) ClassSerializer(kClass) else null
            } else {
                // Serializers for the type arguments are resolved first; if any of them fails, the
                // whole lookup returns null rather than building a partial serializer.
                val argSerializers = ImageDefaults.serializersForParameters(registry, nonStarArgs, forNull) ?: return null
                ImageDefaults.parametrizedSerializerOrNull(kClass, argSerializers, LabelableExpression(1, nonStarArgs))
                    ?: registry.find(kClass, argSerializers)
                    ?: if (KClassChecks.isInterface(kClass)) ClassSerializer(kClass) else null
            } ?: return null
            // Serializers built in the slow path are not nullable yet, so a nullable type gets its
            // serializer wrapped here.
            return if (isNullable) NullableWrapper.wrap(resolved) else resolved
        }

        fun throwUnknownField(index: Int): Nothing {
            throw UnknownFieldException("An unknown field for index $index")
        }

        /**
         * Maps 0 to DragStrategy and 1 to EdgeStrategy; any other value falls back to DragStrategy
         * instead of failing.
         */
        fun createStrategy(type: Int): ImageDefaults {
            return when (type) {
                0 -> DragStrategy()
                1 -> EdgeStrategy()
                else -> DragStrategy() // Default strategy
            }
        }

        /**
         * Returns a copy of request whose auth is built from the username and password parts of
         * the request's own URL; the original request is not modified.
         */
        fun rebuildWithDefaults(request: Request): Request {
            val builder = request.newBuilder()
            val url = request.url
            builder.auth = RequestAuth(url.username(), url.password())
            return builder.build()
        }

        /**
         * The lower bound is checked first, so if min > max every value below min returns min and
         * every other value returns max. For example, clampInt(15, 0, 10) returns 10.
         */
        fun clampInt(value: Int, min: Int, max: Int): Int {
            return when {
                value < min -> min
                value > max -> max
                else -> value
            }
        }

        /**
         * Names the keyboard type codes 0 through 9; any other code, including negative ones,
         * yields "Invalid".
         */
        fun keyboardTypeName(type: Int): String = when (type) {
            0 -> "Unspecified"
            1 -> "Text"
            2 -> "Ascii"
            3 -> "Number"
            4 -> "Phone"
            5 -> "Uri"
            6 -> "Email"
            7 -> "Password"
            8 -> "NumberPassword"
            9 -> "Decimal"
            else -> "Invalid"
        }

        /**
         * Undoes wrapCallback: on API 26 and above a CallbackWrapper is replaced by its delegate,
         * and any other callback is returned unchanged.
         */
        fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            if (callback is CallbackWrapper && Build.VERSION.SDK_INT >= 26) {
                return (callback as CallbackWrapper).delegate
            }
            return callback
        }

        /**
         * Wraps the callback together with textView only on API 26 and 27.
         */
        fun wrapCallback(
            callback: ActionMode.Callback?,
            textView: TextView,
        ): ActionMode.Callback? {
            // The `!is CallbackWrapper` check keeps repeated calls from wrapping the same callback
            // twice, and null passes through unwrapped.
            if (Build.VERSION.SDK_INT in 26..27 && callback !is CallbackWrapper && callback != null) {
                return CallbackWrapper(callback, textView)
            }
            return callback
        }

        /**
         * Builds the 24 by 24 "Filled.Water" vector icon on the first call and returns the cached
         * waterIcon on every later call.
         */
        fun getWaterIcon(): ImageVectorHolder {
            waterIcon?.let { return it }

            val builder = VectorBuilder(
                "Filled.Water",
                24.0f,
                24.0f,
                24.0f,
                24.0f,
                autoMirror = false,
            )
            val fill = SolidColorBrush(Color2.Black)
            // The path is built from four moveTo/close subpaths, all filled with a single solid
            // black brush.
            val pathBuilder = PathBuilder(2)
            with(pathBuilder) {
                moveTo(21.98f, 14.0f)
                horizontalLineTo(22.0f)
                horizontalLineTo(21.98f)
                close()
                moveTo(5.35f, 13.0f)
                curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f)
                curveToRelative(1.95f, 0.0f, 2.09f, -1.0f, 3.33f, -1.0f)
                curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f)
                curveToRelative(1.95f, 0.0f, 2.09f, -1.0f, 3.33f, -1.0f)
                curveToRelative(1.19f, 0.0f, 1.4f, 0.98f, 3.31f, 1.0f)
                verticalLineToRelative(-2.0f)
                curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f)
                curveToRelative(-1.95f, 0.0f, -2.09f, 1.0f, -3.33f, 1.0f)
                curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f)
                curveToRelative(-1.95f, 0.0f, -2.09f, 1.0f, -3.33f, 1.0f)
                curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f)
                curveTo(3.38f, 11.0f, 3.24f, 12.0f, 2.0f, 12.0f)
                verticalLineToRelative(2.0f)
                curveTo(3.9f, 14.0f, 4.17f, 13.0f, 5.35f, 13.0f)
                close()
                moveTo(18.67f, 15.0f)
                curveToRelative(-1.95f, 0.0f, -2.09f, 1.0f, -3.33f, 1.0f)
                curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f)
                curveToRelative(-1.95f, 0.0f, -2.1f, 1.0f, -3.34f, 1.0f)
                curveToRelative(-1.24f, 0.0f, -1.38f, -1.0f, -3.33f, -1.0f)
                curveToRelative(-1.95f, 0.0f, -2.1f, 1.0f, -3.34f, 1.0f)
                verticalLineToRelative(2.0f)
                curveToRelative(1.95f, 0.0f, 2.11f, -1.0f, 3.34f, -1.0f)
                curveToRelative(1.24f, 0.0f, 1.38f, 1.0f, 3.33f, 1.0f)
                curveToRelative(1.95f, 0.0f, 2.1f, -1.0f, 3.34f, -1.0f)
                curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f)
                curveToRelative(1.94f, 0.0f, 2.09f, -1.0f, 3.33f, -1.0f)
                curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f)
                verticalLineToRelative(-2.0f)
                curveTo(20.76f, 16.0f, 20.62f, 15.0f, 18.67f, 15.0f)
                close()
                moveTo(5.35f, 9.0f)
                curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f)
                curveToRelative(1.95f, 0.0f, 2.09f, -1.0f, 3.33f, -1.0f)
                curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f)
                curveToRelative(1.95f, 0.0f, 2.09f, -1.0f, 3.33f, -1.0f)
                curveToRelative(1.19f, 0.0f, 1.4f, 0.98f, 3.31f, 1.0f)
                verticalLineTo(8.0f)
                curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f)
                curveToRelative(-1.95f, 0.0f, -2.09f, 1.0f, -3.33f, 1.0f)
                curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f)
                curveTo(10.04f, 7.0f, 9.9f, 8.0f, 8.66f, 8.0f)
                curveTo(7.47f, 8.0f, 7.24f, 7.0f, 5.33f, 7.0f)
                curveTo(3.38f, 7.0f, 3.24f, 8.0f, 2.0f, 8.0f)
                verticalLineToRelative(2.0f)
                curveTo(3.9f, 10.0f, 4.17f, 9.0f, 5.35f, 9.0f)
                close()
            }
            builder.addPath(pathBuilder.nodes, fill)
            val icon = builder.build()

            // Caching the built icon means the path commands above run once, until waterIcon is
            // cleared.
            waterIcon = icon
            return icon
        }

        /**
         * Sums the elements' hash codes, with null counting as 0, so the result does not depend on
         * iteration order. This is the value the java.util.Set contract requires from hashCode.
         * Overflow simply wraps.
         */
        fun hashCodeOfSet(set: Set<*>): Int {
            var hash = 0
            for (element in set) {
                hash += element?.hashCode() ?: 0
            }
            return hash
        }

        fun isEditableNode(node: JsValue): Boolean {
            return node is TextNode || node is InputNode
        }

        /**
         * A null prefix is dropped, so joinWithSlash(null, "a") gives "a" and joinWithSlash("x",
         * "a") gives "x/a".
         */
        fun joinWithSlash(prefix: String?, name: String): String {
            return listOfNotNull(prefix, name).joinToString("/")
        }

        /**
         * Reads the system clock as epoch milliseconds; the UTC zone does not affect the
         * millisecond value.
         */
        fun currentTimeMillis(): Long {
            return Clock.systemUTC().millis()
        }

        /**
         * Lets options edit the factory's BeanDefinition and then updates the module's indices to
         * match. A null options leaves both untouched.
         */
        fun registerMapping(registration: ModuleRegistration, options: ((BeanDefinition) -> Unit)?) {
            val indices = registration.module
            val oldDef = registration.factory.definition
            if (options != null) {
                val oldScope = oldDef.qualifier
                options.invoke(oldDef)
                // The qualifier is captured before options runs so that a changed qualifier can be
                // detected; only then is the primary type indexed again.
                if (oldScope != oldDef.qualifier) {
                    indices.indexPrimaryType(registration.factory)
                }
                // Each secondary type read after options runs gets its own mapping entry pointing
                // to the same factory, so a lookup by any bound type finds this registration.
                val newBinds = oldDef.secondaryTypes
                if (newBinds.isNotEmpty()) {
                    for (clazz in newBinds) {
                        val scope = oldDef.qualifier
                        val qk = oldDef.scopeKey
                        val typeName = TypeNames.fullName(clazz)
                        val scopeName = scope?.value ?: ""
                        // The key combines the type's full name, the qualifier's value and the
                        // definition's scopeKey, separated by colons; an entry with an equal key
                        // is overwritten.
                        val key = "$typeName:$scopeName:$qk"
                        val entry = registration.factory
                        indices.mappings[key] = entry
                    }
                }
            }
        }

        /**
         * Chooses an initial capacity so that expectedSize elements fit without a rehash under
         * HashSet's default 0.75 load factor.
         */
        fun <T> newHashSetWithCapacity(expectedSize: Int): HashSet<T> {
            val capacity = when {
                // Sizes below 3 are passed to y_2.o together with the parameter name, and then get
                // a capacity of expectedSize + 1.
                expectedSize < 3 -> {
                    y_2.o(expectedSize, "expectedSize")
                    expectedSize + 1
                }
                // For example, expectedSize 12 gives 12 / 0.75 + 1 = 17. Sizes from 2^30 upward
                // get Int.MAX_VALUE.
                expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1.0f).toInt()
                else -> Int.MAX_VALUE
            }
            return HashSet(capacity)
        }

        /**
         * Maps a numeric position to a value interpolated between neighbouring entries of
         * crossover. List values are processed element by element, recursively, so nested lists
         * keep their shape and order.
         */
        @Suppress("UNCHECKED_CAST")
        suspend fun interpolateValue(runtime: ExecutionContext, value: JsValue, crossover: NeuralCrossover): JsValue {
            if (value !is List<*>) {
                val position = runtime.evaluateNumber(value).toFloat()
                // toInt truncates toward zero. Position 2.25 gives index 2 and fraction 0.25,
                // blending valueAt(2) and valueAt(3); position -0.5 gives index 0 and fraction
                // -0.5.
                val index = position.toInt()
                return Durations.wrapNumber(
                    Interpreter.lerp(crossover.valueAt(index), crossover.valueAt(index + 1), position - index)
                )
            }
            // Interpolate every element of a list value separately
            val items = value as List<JsValue>
            val results = ArrayList<JsValue>(items.size)
            for (i in items.indices) {
                // Each element is awaited in turn, so elements are evaluated one after another in
                // list order.
                results.add(interpolateValue(runtime, items[i], crossover))
            }
            return ListValues.fromList(results)
        }

        /**
         * Composable-style function that runs content with the content color set to contentColor
         * and the text style merged with str. It follows Composer's restart-group protocol, so it
         * can be skipped or re-run on its own.
         */
        fun animateWithLocal(
            contentColor: Long,
            str: FontFamilyHolder,
            content: (Composer, Int) -> Unit,
            modifier: Composer,
            changed: Int
        ) {
            // The group key must stay the same on every call so that the Composer can match this
            // group across compositions.
            modifier.startRestartGroup(-684938728)
            var dirty = changed
            // Each parameter not already marked in changed is compared against the Composer's
            // stored value, and its result is recorded in its own bit range of dirty.
            if (changed and 6 == 0) {
                dirty = dirty or if (modifier.changed(contentColor)) 4 else 2
            }
            if (changed and 48 == 0) {
                dirty = dirty or if (modifier.changed(str)) 32 else 16
            }
            if (changed and 384 == 0) {
                dirty = dirty or if (modifier.changedInstance(content)) 256 else 128
            }
            // If shouldExecute says no input requires it, the body is skipped via skipToGroupEnd
            // and the previous output is kept.
            if (modifier.shouldExecute(dirty and 1, dirty and 147 != 146)) {
                val providerValues = arrayOfNulls<ProvidedValue>(2)
                val textStyleLocal = TextComposable.textStyle
                // Reads the currently provided text style and merges str into it, so str only
                // overrides what it sets.
                val mergedStyle = (modifier.consume(textStyleLocal) as FontFamilyHolder).merge(str)
                val arg0 = LocalProviders.contentColor.provides(Color2(contentColor))
                providerValues[0] = arg0
                val arg = textStyleLocal.provides(mergedStyle)
                providerValues[1] = arg
                // Both provided values are active only while content runs inside
                // ComposeRuntime.provide.
                ComposeRuntime.provide(providerValues, content, modifier, dirty shr 3 and 112 or 8)
            } else {
                modifier.skipToGroupEnd()
            }
            // A non-null scope means the Composer may re-run this group later, so it stores a
            // RecomposeBlock holding the same arguments and the original changed value.
            val endRestartGroup = modifier.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.block = RecomposeBlock(contentColor, str, content, changed, 0)
            }
        }

        /**
         * Appends a Transformer for node to the existing modifier chain; the original modifier
         * stays first in the combined result.
         */
        fun applyTransform(node: TransformNode, modifier: Modifier2): Modifier2 {
            return ModifierMerger.combine(
                modifier,
                Transformer(0, node, TransformHelper.instance, IdentityTransform, DefaultTransform)
            )
        }

        /**
         * Derives new constraints whose minimum width and minimum height are both 0 and whose
         * maximum height is copied from the input. Only the maximum width is recomputed.
         */
        fun coerceMaxWidth(
            constraints: Long,
            isUnconstrained: Boolean,
            includeMaxWidth: Int,
            maxWidthMultiplier: Float,
        ): Long {
            // The incoming bounded maximum width is kept only when isUnconstrained is set or
            // includeMaxWidth is 2, 4 or 5; otherwise, or when the width is unbounded, the maximum
            // becomes Int.MAX_VALUE.
            val maxWidth = if (isUnconstrained || includeMaxWidth == 2 || includeMaxWidth == 4 || includeMaxWidth == 5) {
                if (Constraints.hasBoundedWidth(constraints)) Constraints.maxWidth(constraints) else Int.MAX_VALUE
            } else {
                Int.MAX_VALUE
            }
            // When the minimum and maximum widths differ, the width taken from maxWidthMultiplier
            // is clamped into that range. For example, with min 0, max 300 and a multiplier of
            // 120f, the result is 120; with min 200 it becomes 200.
            val finalMaxWidth = if (Constraints.minWidth(constraints) != maxWidth) {
                val multipliedWidth = ParagraphUtils.ceilToInt(maxWidthMultiplier)
                multipliedWidth.coerceIn(Constraints.minWidth(constraints), maxWidth)
            } else {
                maxWidth
            }
            return TextFieldRenderer.createConstraints(
                0, finalMaxWidth,
                0, Constraints.maxHeight(constraints)
            )
        }

        /**
         * Keeps one NeuralCrossover per owner, stored in the owner's instance map under the
         * class's qualified name. runtime is used only when the instance is first created, and
         * later calls return the stored one.
         */
        fun getOrCreateService(owner: StoreOwner, runtime: ExecutionContext): NeuralCrossover {
            val map = owner.instanceMap()
            val canonicalName = NeuralCrossover::class.qualifiedName!!
            // The cast assumes nothing else in the map is stored under this key.
            return map.getOrPut(canonicalName) { NeuralCrossover(runtime) } as NeuralCrossover
        }

        /**
         * Captures the paint, direction heuristic, break strategy and hyphenation frequency that
         * the given view lays out text with.
         */
        fun createTextLayoutParams(textView: Dispatcher): TextLayoutParams {
            val textPaint: TextPaint
            val breakStrategy: Int
            val hyphenationFrequency: Int
            // API 28 and above use the platform's text metrics parameters directly; the manual
            // reconstruction below runs only on older versions.
            if (Build.VERSION.SDK_INT >= 28) {
                val textMetricsParams = AsyncHandlerCompat.getTextMetricsParams(textView)
                return TextLayoutParams(textMetricsParams)
            } else {
                // The TextPaint is copied, so later changes to the view's paint do not affect the
                // returned parameters.
                textPaint = TextPaint(textView.paint)
                breakStrategy = textView.breakStrategy
                hyphenationFrequency = textView.hyphenationFrequency
                // A layout direction of 1 means right-to-left; this sets only the fallback used by
                // the first-strong heuristics.
                val isRtlCompatibilityMode = textView.layoutDirection == 1

                val heuristic = when {
                    // Password fields are always laid out left to right, whatever the text
                    // direction setting.
                    textView.transformationMethod is PasswordTransformationMethod -> {
                        TextDirectionHeuristics.LTR
                    }
                    Build.VERSION.SDK_INT >= 28 && textView.inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_PHONE -> {
                        // For phone input, the direction of the locale's zero digit decides: an
                        // RTL or Arabic zero gives RTL, and any other gives LTR.
                        val zeroDigit = AsyncHandlerCompat.getDigitStrings(
                            DecimalFormatSymbols.getInstance(textView.textLocale)
                        )[0].codePointAt(0)
                        val directionality = Character.getDirectionality(zeroDigit)
                        when (directionality) {
                            Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> {
                                TextDirectionHeuristics.RTL
                            }
                            else -> {
                                TextDirectionHeuristics.LTR
                            }
                        }
                    }
                    else -> {
                        // Maps each explicit View text direction to its heuristic. INHERIT and any
                        // unrecognised value fall back to first-strong detection, defaulting to
                        // RTL or LTR by layout direction.
                        when (textView.textDirection) {
                            View.TEXT_DIRECTION_INHERIT -> {
                                if (isRtlCompatibilityMode)
                                    TextDirectionHeuristics.FIRSTSTRONG_RTL
                                else
                                    TextDirectionHeuristics.FIRSTSTRONG_LTR
                            }
                            View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                            View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR
                            View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                            View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR
                            View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL
                            View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE
                            else -> {
                                if (isRtlCompatibilityMode) {
                                    TextDirectionHeuristics.FIRSTSTRONG_RTL
                                } else {
                                    TextDirectionHeuristics.FIRSTSTRONG_LTR
                                }
                            }
                        }
                    }
                }
                return TextLayoutParams(textPaint, heuristic, breakStrategy, hyphenationFrequency)
            }
        }

        /**
         * Turns a capacity code and an overflow policy into a channel. Codes -2 and -1 and the
         * values 0 and Int.MAX_VALUE each get special handling; any other capacity is used as the
         * buffer size.
         */
        fun createChannel(
            capacity: Int = 0,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): BufferedChannel {
            // With SUSPEND, -2 selects ChannelConstants.defaultCapacity. With any other policy it
            // becomes a one-slot OverflowChannel that applies that policy.
            if (capacity == -2) {
                return if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    BufferedChannel(ChannelConstants.defaultCapacity, null)
                } else {
                    OverflowChannel(1, onBufferOverflow, null)
                }
            }
            // -1 is the conflated mode: it allows only SUSPEND, throws IllegalArgumentException
            // for any other policy, and becomes a one-slot channel that drops the oldest value.
            if (capacity == -1) {
                if (onBufferOverflow != BufferOverflow.SUSPEND) {
                    throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                } else {
                    return OverflowChannel(1, BufferOverflow.DROP_OLDEST, null)
                }
            }
            // Capacity 0 with SUSPEND is a channel with no buffer; with any other policy it needs
            // one slot for the policy to act on.
            if (capacity == 0) {
                return if (onBufferOverflow == BufferOverflow.SUSPEND) BufferedChannel(0, null) else OverflowChannel(1, onBufferOverflow, null)
            }
            // An unlimited buffer never overflows, so onBufferOverflow is ignored here.
            if (capacity == Int.MAX_VALUE) {
                return BufferedChannel(Int.MAX_VALUE, null)
            }
            // Any other capacity becomes the buffer size: a suspending BufferedChannel under
            // SUSPEND, or an OverflowChannel applying the given policy.
            return if (onBufferOverflow == BufferOverflow.SUSPEND) BufferedChannel(capacity, null) else OverflowChannel(capacity, onBufferOverflow, null)
        }
    }
}
