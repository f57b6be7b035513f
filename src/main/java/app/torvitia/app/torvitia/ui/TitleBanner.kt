/*
 * Draws one of two full-width texts, chosen by the showTitle flag passed to each invoke. When it
 * is true, the title string resource is drawn as plain text in the theme's body style and text
 * color. When it is false, an annotated string is built: Bus Buddy under a three-stop gradient
 * brush span, then a smaller raised PRO span if isPro is set. That string is drawn in the theme's
 * brand color and style. Each branch is bracketed by composer calls that take fixed numbers.
 */
package app.torvitia.ui

import animation.AnimatedVisibilityScope
import com.google.android.gms.internal.play_billing.y_2
import dimens.UnitConversions
import font.FontStyleSpec
import gradients.GradientFactory
import graphics.Color2
import layout.SizeModifiersLegacy
import m0.u_2
import app.runner.ModifierFactory
import resources.StringResource
import strings.StringResources
import style.ShiftSpec
import style.TextRangeSpec
import app.lambda.AnnotatedStringBuilder
import app.lambda.SpanStyleSpec
import theme.AppColors
import theme.AppTypography
import theme.LocalColors
import theme.LocalTypography
import theme.TextComposable
import units.TextUnitSpec

/**
 * Content of the title's animated switch.
 *
 * Shows the animated title text when the state is true; otherwise shows the gradient
 * "Bus Buddy" brand, followed by a small "PRO" label when [isPro] is true.
 *
 * @param isPro Whether to show the "PRO" label.
 */
class TitleBanner(@JvmField val isPro: Boolean) : (AnimatedVisibilityScope, Boolean, u_2, Int) -> Unit {

    /**
     * Only showTitle and composer are read here; scope and changed are unused.
     */
    override fun invoke(scope: AnimatedVisibilityScope, showTitle: Boolean, composer: u_2, changed: Int) {
        // Both branches widen this same empty modifier to full width.
        val modifier = ModifierFactory.empty
        if (showTitle) {
            composer.X(-582060669)
            val title = y_2.I(StringResources.animatedTitle.value as StringResource, composer)
            val style = (composer.j(LocalTypography.local) as AppTypography).bodyStyle
            val color = (composer.j(LocalColors.local) as AppColors).text
            TextComposable.plainText(
                title, SizeModifiersLegacy.fillMaxWidth(modifier, 1.0f), color, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                style, composer, 48, 0, 131064
            )
            composer.p(false)
        } else {
            // This branch calls X twice and p(false) twice, once after the string is built and
            // once at the end, so it stays balanced like the single X and p of the other branch.
            composer.X(-581686344)
            composer.X(1782352011)
            val builder = AnnotatedStringBuilder()
            val textBuilder = builder.text
            // Only the local is kept; it is resolved through composer.j at each use.
            val colors = LocalColors.local
            // Gradient stops for the brand name
            val stops = arrayOf(
                Pair(0.0f, Color2((composer.j(colors) as AppColors).gradientStart)),
                Pair(0.75f, Color2((composer.j(colors) as AppColors).gradientEnd)),
                Pair(1.0f, Color2((composer.j(colors) as AppColors).gradientEnd))
            )
            // gradientEnd sits at both 0.75 and 1.0, so the end color is held over the last
            // quarter of the gradient.
            val brush = GradientFactory.fromStops(stops)
            val defaultSize = TextUnitSpec.defaultSize
            val background = Color2.defaultBackground
            // pushStyle returns the index that pop needs. The finally pops it even if append
            // throws, so no later text stays under the gradient.
            val brandIndex = builder.pushStyle(
                SpanStyleSpec(
                    brush, Float.NaN, defaultSize, null, null, null, null, null, defaultSize, null, null, null,
                    background, null, null, null, null
                )
            )
            val appended = try {
                textBuilder.append("Bus Buddy")
            } finally {
                builder.pop(brandIndex)
            }
            // The brand span is already popped, so the PRO text falls outside the gradient span.
            if (isPro) {
                // Small raised "PRO" label after the brand name
                val fontSize = UnitConversions.toFontSize(10)
                val weight = FontStyleSpec.labelWeight
                val proColor = Color2.highlight
                val shift = ShiftSpec(0.5f)
                val proIndex = builder.pushStyle(
                    SpanStyleSpec(proColor, fontSize, weight, null, null, null, null, 0L, shift, null, null, 0L, null, null, 65272)
                )
                try {
                    // Appends to the value returned by the brand append, so the leading space and
                    // PRO come right after Bus Buddy.
                    appended.append(" PRO")
                } finally {
                    builder.pop(proIndex)
                }
            }
            // The result reads Bus Buddy, or Bus Buddy PRO when isPro is true.
            val annotated = builder.toAnnotatedString()
            composer.p(false)
            // Color and style here cover the whole string, while the pushed spans give each part
            // its own brush or color.
            val brandColor = (composer.j(colors) as AppColors).brandText
            val brandStyle = (composer.j(LocalTypography.local) as AppTypography).brandStyle
            TextComposable.styledText(
                annotated, SizeModifiersLegacy.fillMaxWidth(modifier, 1.0f), brandColor, 0L, 0L, TextRangeSpec(3), 0L, 0,
                false, 0, 0, null, null, brandStyle, composer, 48
            )
            composer.p(false)
        }
    }
}
