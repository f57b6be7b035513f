package app.bus2

import H.L0_2
import H.s
import H.u0_2
import Ua.E
import Y9.F_2
import app.bus.Bus
import app.busnumber.BusNumberViewModel
import app.busstop.screen.SelectionCallback
import app.effects.EffectBlock
import app.favorites2.FavoritesComposableSingletons
import app.favorites2.PulseAnimationCoroutine
import app.favorites2.RouteStop
import app.remoteconfig.Analytics
import app.resources.BusStrings
import app.resources.FavoritesStrings
import app.transit.ui.TransitComposablesKt
import com.google.android.gms.internal.play_billing.y_2
import d1.l0_2
import i0.I1_2
import i0.S_2
import i0.T_2
import i0.k1_2
import i0.n2_2
import i0.y0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import runtime.Updater
import x3.t_2
import java.util.Locale

class BusScreenContent(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val function: Function<*>,
) : kotlin.jvm.functions.Function3<Any, Any, Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        when (kind) {
            // Card content: section title, bus number picker and current item
            0 -> {
                val success = first as BusNumberSuccess
                val busNumberViewModel = second as BusNumberViewModel
                val otherBusNumberViewModel = third as BusNumberViewModel
                val onBusNumberSelected = fourth as Function2<Any?, Any?, Unit>
                val itemContent = function as Function3<Any?, Any?, Any?, Unit>
                val composer = p2 as Composer
                val changed = p3 as Int

                if (composer.shouldExecute((changed and 0x11) != 0x10, changed and 0x1)) {
                    val measurePolicy = s.a(H.i_2.c, Alignment.CenterHorizontally, composer, 0x30)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = composer.materializeModifier(Modifier)
                    // Emits the column layout node with its measure policy, locals, key hash and modifier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(c1.h_2.b)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(measurePolicy, c1.h_2.f, composer)
                    Updater.set(localMap, c1.h_2.e, composer)
                    Updater.set(composer, hashCode, c1.h_2.g)
                    Updater.reconcile(composer, c1.h_2.h)
                    Updater.set(modifier, c1.h_2.d, composer)
                    val title = y_2.I(
                        BusStrings.busNumberTitle.value as E,
                        composer
                    )
                    val uppercase = title.uppercase(Locale.ROOT)
                    val fullWidth = L0_2.c(Modifier, 1.0f)
                    TransitComposablesKt.SectionTitle(
                        48,
                        H.c_2.t(fullWidth, 0f, 12f, 0f, 0f),
                        uppercase,
                        composer
                    )
                    BusNumberComposables.BusNumberPicker(
                        success.busNumberPickerPosition,
                        busNumberViewModel,
                        otherBusNumberViewModel,
                        onBusNumberSelected,
                        composer,
                        0
                    )
                    BusNumberComposables.CurrentBusNumberItem(
                        success.currentBusNumberItem,
                        itemContent,
                        composer,
                        0
                    )
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Logs a bus added to favorites, shows a snackbar with undo and reports the addition
            1 -> {
                val analytics = first as Analytics
                val scope = second as F_2
                val snackbarHostState = third as I1_2
                val onBusAdded = fourth as Function5<Any?, Any?, Any?, Any?, Any?, Unit>
                val onUndo = function as Function1<Any?, Unit>
                val bus = p1 as Bus
                val message = p2 as String
                val undoMessage = p3 as String

                analytics.logEvent(
                    "add_bus_to_favorites",
                    mapOf(
                        Pair("bus_number", bus.busNumber),
                        Pair("bus_stop_code", bus.busStopCode)
                    )
                )
                val uppercase = undoMessage.uppercase(Locale.ROOT)
                TransitComposablesKt.showSnackbar(
                    scope,
                    snackbarHostState,
                    message,
                    uppercase,
                    null,
                    SelectionCallback(onUndo, bus, 0),
                    null,
                    80
                )
                onBusAdded(
                    bus.busStopCode,
                    bus.busNumber,
                    "",
                    -1,
                    1000
                )
            }

            // Centered pulsing icon with a message and an icon button
            else -> {
                val routeStop = first as RouteStop
                val scope = second as F_2
                val onRemove = third as Function1<Any?, Unit>
                val snackbarHostState = fourth as I1_2
                val onClick = function as Function0<Unit>
                val paddingValues = p1 as u0_2
                val composer = p2 as Composer
                var changed = p3 as Int

                if ((changed and 0x6) == 0) {
                    changed = changed or (if (composer.changed(paddingValues)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 0x13) != 0x12, changed and 0x1)) {
                    val invalid = composer.changed(routeStop) or composer.changedInstance(scope) or composer.changed(onRemove)
                    var effect = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (invalid || effect === empty) {
                        val block = EffectBlock(
                            routeStop,
                            scope,
                            snackbarHostState,
                            onRemove,
                            null,
                            3
                        )
                        composer.updateRememberedValue(block)
                        effect = block
                    }
                    LaunchedEffect(routeStop, effect as Function2<Any?, Any?, Any?>, composer)
                    val paddedModifier = H.c_2.p(L0_2.c, paddingValues)
                    val measurePolicy = s.a(H.i_2.e, Alignment.CenterHorizontally, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = composer.materializeModifier(paddedModifier)
                    // Emits the column layout node with its measure policy, locals, key hash and modifier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(c1.h_2.b)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(measurePolicy, c1.h_2.f, composer)
                    Updater.set(localMap, c1.h_2.e, composer)
                    Updater.set(composer, hashCode, c1.h_2.g)
                    Updater.reconcile(composer, c1.h_2.h)
                    Updater.set(modifier, c1.h_2.d, composer)
                    val offsetPx = (composer.consume(l0_2.h) as z1.c_2).c0(16f)
                    var animatableValue = composer.rememberedValue()
                    if (animatableValue === empty) {
                        animatableValue = z.d_2.a(0.0f)
                        composer.updateRememberedValue(animatableValue)
                    }
                    val animatable = animatableValue as z.c_2
                    val animationChanged = composer.changedInstance(animatable)
                    var animationEffect = composer.rememberedValue()
                    if (animationChanged || animationEffect === empty) {
                        animationEffect = PulseAnimationCoroutine(animatable, null, 0)
                        composer.updateRememberedValue(animationEffect)
                    }
                    LaunchedEffect(Unit, animationEffect as Function2<Any?, Any?, Any?>, composer)
                    val icon = t_2.w()
                    val iconDescription = y_2.I(FavoritesStrings.favoritesIconDescription(), composer)
                    val colorScheme = T_2.a
                    val iconTint = (composer.consume(colorScheme) as S_2).a
                    val translationY = (animatable.d() as Number).toFloat() * -offsetPx
                    val base = Modifier
                    y0_2.b(
                        icon,
                        iconDescription,
                        L0_2.i(I0.E.v(base, 0.0f, 0.0f, translationY, 0.0f, null, 524271), 72f),
                        iconTint,
                        composer,
                        0,
                        0
                    )
                    val message = y_2.I(FavoritesStrings.favoritesMessage.value as E, composer)
                    val textColor = (composer.consume(colorScheme) as S_2).o
                    n2_2.b(
                        message, H.c_2.r(base, 32f, 20f), textColor, 0L, null, 0L, y1.k_2(3), 0L, 0, false, 0, 0,
                        null, composer, 48, 0, 261112
                    )
                    val containerColor = (composer.consume(colorScheme) as S_2).p
                    val unspecified = I0.u_2.l
                    val buttonColors = i0.r_2.b(composer.consume(colorScheme) as S_2)
                        .a(containerColor, unspecified, unspecified, unspecified)
                    val shadowRadius = 4f
                    val buttonModifier = H.c_2.q(base, shadowRadius)
                    val corner = O.d_2(50f)
                    val shape = O.e_2(corner, corner, corner, corner)
                    val shadowSpread = (animatable.d() as Number).toFloat() * shadowRadius
                    val shadowColor = (composer.consume(colorScheme) as S_2).a
                    // 16L is the packed value of an unspecified color
                    val shadow = O0.d_2(
                        shadowRadius,
                        shadowSpread,
                        1.0f,
                        if (shadowColor == 16L) I0.u_2.b else shadowColor
                    )
                    k1_2.d(
                        onClick, buttonModifier.e(F0.p_2(shape, shadow)), false, null, buttonColors, null, null,
                        FavoritesComposableSingletons.buttonContent, composer, 805306368, 492
                    )
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
