/*
 * Supplies three bodies behind one three-argument function object, chosen by kind; the four
 * captured values and the captured function are cast to different types in each branch. Kinds 0
 * and any other value are composable bodies: p2 is the composer and p3 the change flags. They
 * first emit a column layout node, then its children, then call composer.p(true). Kind 1 is an
 * event handler: it receives a bus and two strings, logs the addition, shows a snackbar with an
 * undo action and then calls the added callback. Only the last branch keeps state between calls,
 * in the composer's remembered slots: the removal effect, the animatable and the pulse coroutine.
 */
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
import m0.O_2
import m0.p_2
import m0.u_2
import x3.t_2
import java.util.Locale

/**
 * The meaning of first through fourth and function depends on kind. Each cast in invoke throws
 * ClassCastException if the captured values do not match the branch that kind selects.
 */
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
                val composer = p2 as u_2
                val changed = p3 as Int

                // When composer.O returns false, nothing is emitted and composer.R is called
                // instead. Otherwise the layout, title, picker and current item are all emitted.
                if (composer.O(changed and 0x1, (changed and 0x11) != 0x10)) {
                    val measurePolicy = s.a(H.i_2.c, A0.d_2.n, composer, 0x30)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val modifier = A0.a_2.c(A0.o_2.a, composer)
                    // Emits the column layout node with its measure policy, locals, key hash and modifier
                    composer.a0()
                    // The S flag decides whether k receives c1.h_2.b or k0 is called. In both
                    // cases, the five setters below run next, in the same order.
                    if (composer.S) {
                        composer.k(c1.h_2.b)
                    } else {
                        composer.k0()
                    }
                    m0.k_2.r(measurePolicy, c1.h_2.f, composer)
                    m0.k_2.r(localMap, c1.h_2.e, composer)
                    m0.k_2.k(composer, hashCode, c1.h_2.g)
                    m0.k_2.o(composer, c1.h_2.h)
                    m0.k_2.r(modifier, c1.h_2.d, composer)
                    // The title string is resolved through the composer and then uppercased with
                    // Locale.ROOT, so the casing does not depend on the device locale.
                    val title = y_2.I(
                        BusStrings.busNumberTitle.value as E,
                        composer
                    )
                    val uppercase = title.uppercase(Locale.ROOT)
                    val fullWidth = L0_2.c(A0.o_2.a, 1.0f)
                    TransitComposablesKt.SectionTitle(
                        48,
                        H.c_2.t(fullWidth, 0f, 12f, 0f, 0f),
                        uppercase,
                        composer
                    )
                    // The picker receives both view models and the selection callback. Its items
                    // come from the success state's position list, not from busNumberList.
                    BusNumberComposables.BusNumberPicker(
                        success.busNumberPickerPosition,
                        busNumberViewModel,
                        otherBusNumberViewModel,
                        onBusNumberSelected,
                        composer,
                        0
                    )
                    // currentBusNumberItem is nullable, so this call can receive null.
                    BusNumberComposables.CurrentBusNumberItem(
                        success.currentBusNumberItem,
                        itemContent,
                        composer,
                        0
                    )
                    // Pairs with composer.a0 above. Each branch that calls a0 ends its layout with
                    // p(true) before returning.
                    composer.p(true)
                } else {
                    composer.R()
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

                // The event is logged before the snackbar is shown or the callback runs, so it is
                // recorded even if either of those calls throws.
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
                // The stop code and bus number are passed in reverse order from the analytics map.
                // The remaining three arguments are fixed constants.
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
                val composer = p2 as u_2
                var changed = p3 as Int

                // When both bits of 0x6 are clear, they are filled from composer.f(paddingValues):
                // 4 if it returns true, 2 if false. For example, changed 0 becomes 4 or 2.
                if ((changed and 0x6) == 0) {
                    changed = changed or (if (composer.f(paddingValues)) 4 else 2)
                }
                if (composer.O(changed and 0x1, (changed and 0x13) != 0x12)) {
                    // Only routeStop, scope and onRemove are checked here. A change in
                    // snackbarHostState or onClick alone keeps the stored block.
                    val invalid = composer.f(routeStop) or composer.h(scope) or composer.f(onRemove)
                    var effect = composer.L()
                    val empty = p_2.a
                    // The block is rebuilt and stored with h0 only when an input changed or the
                    // slot still holds the empty marker p_2.a. Otherwise, the block stored earlier
                    // is reused.
                    if (invalid || effect === empty) {
                        val block = EffectBlock(
                            routeStop,
                            scope,
                            snackbarHostState,
                            onRemove,
                            null,
                            3
                        )
                        composer.h0(block)
                        effect = block
                    }
                    // The effect is keyed on routeStop, and the stored block is passed as its
                    // body.
                    O_2.f(routeStop, effect as Function2<Any?, Any?, Any?>, composer)
                    val paddedModifier = H.c_2.p(L0_2.c, paddingValues)
                    val measurePolicy = s.a(H.i_2.e, A0.d_2.n, composer, 54)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val modifier = A0.a_2.c(paddedModifier, composer)
                    // Emits the column layout node with its measure policy, locals, key hash and modifier
                    composer.a0()
                    if (composer.S) {
                        composer.k(c1.h_2.b)
                    } else {
                        composer.k0()
                    }
                    m0.k_2.r(measurePolicy, c1.h_2.f, composer)
                    m0.k_2.r(localMap, c1.h_2.e, composer)
                    m0.k_2.k(composer, hashCode, c1.h_2.g)
                    m0.k_2.o(composer, c1.h_2.h)
                    m0.k_2.r(modifier, c1.h_2.d, composer)
                    // The offset is c0(16f) on the composition local read through l0_2.h. It
                    // scales the icon's vertical movement below.
                    val offsetPx = (composer.j(l0_2.h) as z1.c_2).c0(16f)
                    var animatableValue = composer.L()
                    // The animatable is created at 0.0f only once, the first time this slot is
                    // empty. Later calls read back the same instance.
                    if (animatableValue === empty) {
                        animatableValue = z.d_2.a(0.0f)
                        composer.h0(animatableValue)
                    }
                    val animatable = animatableValue as z.c_2
                    val animationChanged = composer.h(animatable)
                    var animationEffect = composer.L()
                    // The pulse coroutine is replaced only when the animatable changes or no
                    // coroutine is stored yet.
                    if (animationChanged || animationEffect === empty) {
                        animationEffect = PulseAnimationCoroutine(animatable, null, 0)
                        composer.h0(animationEffect)
                    }
                    // Keyed on Unit, so the key itself never changes between calls.
                    O_2.f(Unit, animationEffect as Function2<Any?, Any?, Any?>, composer)
                    val icon = t_2.w()
                    val iconDescription = y_2.I(FavoritesStrings.favoritesIconDescription(), composer)
                    val colorScheme = T_2.a
                    val iconTint = (composer.j(colorScheme) as S_2).a
                    // The translation is the animatable's current value times the negated offset.
                    // For example, a value of 0.5 with an offset of 40 gives -20.
                    val translationY = (animatable.d() as Number).toFloat() * -offsetPx
                    val base = A0.o_2.a
                    // The icon's size comes from L0_2.i with 72f, applied to the translated
                    // modifier.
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
                    val textColor = (composer.j(colorScheme) as S_2).o
                    // The text is padded with 32f and 20f and colored from field o of the color
                    // scheme.
                    n2_2.b(
                        message, H.c_2.r(base, 32f, 20f), textColor, 0L, null, 0L, y1.k_2(3), 0L, 0, false, 0, 0,
                        null, composer, 48, 0, 261112
                    )
                    val containerColor = (composer.j(colorScheme) as S_2).p
                    val unspecified = I0.u_2.l
                    // Only the first color slot is overridden, with the scheme's p color; the
                    // other three slots are left unspecified.
                    val buttonColors = i0.r_2.b(composer.j(colorScheme) as S_2)
                        .a(containerColor, unspecified, unspecified, unspecified)
                    val shadowRadius = 4f
                    val buttonModifier = H.c_2.q(base, shadowRadius)
                    val corner = O.d_2(50f)
                    // All four corners share the same 50f value.
                    val shape = O.e_2(corner, corner, corner, corner)
                    // The shadow spread follows the same animatable as the icon, scaled by 4. A
                    // value of 0.5 gives a spread of 2.
                    val shadowSpread = (animatable.d() as Number).toFloat() * shadowRadius
                    val shadowColor = (composer.j(colorScheme) as S_2).a
                    // 16L is the packed value of an unspecified color
                    val shadow = O0.d_2(
                        shadowRadius,
                        shadowSpread,
                        1.0f,
                        if (shadowColor == 16L) I0.u_2.b else shadowColor
                    )
                    // The button modifier carries both the shape and the animated shadow, and the
                    // button content is the shared singleton from FavoritesComposableSingletons.
                    k1_2.d(
                        onClick, buttonModifier.e(F0.p_2(shape, shadow)), false, null, buttonColors, null, null,
                        FavoritesComposableSingletons.buttonContent, composer, 805306368, 492
                    )
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
        }
    }
}
