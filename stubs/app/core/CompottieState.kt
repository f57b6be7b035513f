// compottie 2.0.2's animation state and keight's values under the names that app/core's first-commit copies of
// compottie's ExpressionsRuntimeImpl (ExpressionEvaluator) and its globals (StatsLambda) read: an effect value
// (Reference) read through its raw property, the `this…` objects a name is looked up in (the property, its layer,
// the composition), a colour's channels, keight's number and array values.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import androidx.compose.ui.graphics.Color
import io.github.alexzhirkevich.compottie.internal.AnimationState
import io.github.alexzhirkevich.compottie.internal.animation.RawProperty
import io.github.alexzhirkevich.compottie.internal.effects.EffectValue
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.js

internal typealias Reference = EffectValue<*>

internal fun RawProperty<*>.evaluate(state: AnimationState): Any? = raw(state)

internal val AnimationState.customResolver: JsAny? get() = thisProperty
internal val AnimationState.primaryResolver: JsAny? get() = thisLayer
internal val AnimationState.secondaryResolver: JsAny? get() = thisComp

/** A name's value in one of the `this…` objects, undefined where there is none. */
internal suspend fun JsAny?.resolve(name: JsAny?, runtime: ScriptRuntime): JsAny? =
    if (this == null) Undefined else get(name, runtime)

internal suspend fun JsAny?.contains(name: JsAny?, runtime: ScriptRuntime): Boolean =
    this != null && contains(name, runtime)

internal fun Color.red() = red
internal fun Color.green() = green
internal fun Color.blue() = blue
internal fun Color.alpha() = alpha

internal fun List<JsAny?>.toJsArray(): JsAny = js

internal object Durations {
    fun fromInt(value: Int): JsAny = value.js
    fun ofSeconds(seconds: Float): JsAny = seconds.js
}
