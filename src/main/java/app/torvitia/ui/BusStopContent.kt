/*
 * Renders the text pieces of a bus stop view, with an integer variant choosing which piece invoke
 * draws. Variant 0 shows the description in bodySmall, variant 1 shows the name in titleSmall with
 * animated sizing, and any other variant shows an uppercase button label. All styles and colors
 * are read from the composer's theme locals.
 */
package app.torvitia.ui

import animation.AnimationModifiers
import app.buses.BusStop
import app.strings.EntityTypeRegistry
import com.google.android.gms.internal.play_billing.y_2
import layout.Padding
import material.AppColors
import material.AppTypography
import material.LocalColors
import material.LocalTypography
import material.TextComposable
import runtime.Composer
import textlayout.TextAlignment
import ui.EmptyModifier

class BusStopContent(val busStop: BusStop?, val variant: Int) :
    Function3<Any?, Composer, Int, Unit> {
    override fun invoke(
        scope: Any?,
        composer: Composer,
        changed: Int,
    ) {
        when (variant) {
            // Lambda for bus stop description text
            0 -> {
                // A null stop or a null description both fall back to the empty string.
                val text = busStop?.description ?: ""
                val style = (composer.consume(LocalTypography.key) as AppTypography).bodySmall
                TextComposable.text(
                    text, null, (composer.consume(LocalColors.key) as AppColors).onSurfaceVariant,
                    0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066,
                )
            }
            1 -> {
                val text = busStop?.name ?: ""
                val style = (composer.consume(LocalTypography.key) as AppTypography).titleSmall
                val color = (composer.consume(LocalColors.key) as AppColors).onSurface
                TextComposable.text(
                    text,
                    AnimationModifiers.animateContentSize(
                        Padding.padding(EmptyModifier.instance, 0f, 0f, 8f, 0f, 11),
                    ),
                    color, 0L, null, 0L, TextAlignment(3), 0L, 0,
                    false, 3, 0, style, composer, 0, 24576, 113656,
                )
            }
            else -> {
                // Only this branch checks the changed flags and can skip; variants 0 and 1 compose
                // on every call.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // A null busStop selects the no-stop label. Kotlin's uppercase() uses the
                    // invariant locale, so the casing does not depend on the device language.
                    val text = y_2.I(
                        if (busStop == null) {
                            EntityTypeRegistry.noBusStopButtonLabel.value
                        } else {
                            EntityTypeRegistry.busStopButtonLabel.value
                        },
                        composer,
                    ).uppercase()
                    TextComposable.text(
                        text, null, (composer.consume(LocalColors.key) as AppColors).onPrimary,
                        0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 24576, 245754,
                    )
                } else composer.skipToGroupEnd()
            }
        }
    }
}
