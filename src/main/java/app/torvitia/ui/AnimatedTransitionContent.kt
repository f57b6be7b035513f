/*
 * Renders an icon that switches between a filled and an outlined form by a boolean, tinted with
 * the theme's onSurface color. invoke picks the icon, looks up a description, and then builds a
 * modifier chain: semantics first, then drawBehind. Both lambdas in that chain are cached in the
 * composer's remembered slots. The semantics lambda is created once, while the draw lambda is
 * rebuilt whenever either color changes.
 */
package app.torvitia.ui

import animation.AnimatedContentScope
import app.common.CommonLambda
import app.runner.ColorDrawLambda
import app.strings.EntityTypeRegistry
import com.google.android.gms.internal.play_billing.y_2
import draw.DrawModifiers
import filledicons.FilledIcons
import material.AppColors
import material.IconComposable
import material.LocalColors
import outlinedicons.OutlinedIcons
import runtime.Composer
import runtime.ComposerSentinels
import semantics.SemanticsModifiers
import ui.EmptyModifier

class AnimatedTransitionContent(val startColor: Long, val endColor: Long) :
    Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        selected: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        // A selected value of true gives the filled icon and false gives the outlined one; the
        // scope argument is never read.
        val icon = if (selected) {
            FilledIcons.selectedIcon()
        } else {
            OutlinedIcons.unselectedIcon()
        }

        val description = y_2.I(
            EntityTypeRegistry.favoriteIconDescription(),
            composer,
        )

        val tint = (composer.consume(LocalColors.key) as AppColors).onSurface
        // Remembered slots are read in call order, so this read must stay ahead of the draw
        // block's read below; the empty sentinel marks a slot with nothing stored yet.
        var semanticsBlock = composer.rememberedValue()
        val empty = ComposerSentinels.empty
        if (semanticsBlock == empty) {
            semanticsBlock = CommonLambda(29)
            composer.updateRememberedValue(semanticsBlock)
        }
        val modifier = SemanticsModifiers.semantics(EmptyModifier.instance, semanticsBlock as Function1<*, *>)

        // The draw block is remembered per color pair
        val start = startColor
        val startChanged = composer.changed(start)
        val end = endColor
        // The non-short-circuit or makes composer.changed(end) run even when start already
        // changed, so both colors are compared on every pass.
        val colorsChanged = startChanged or composer.changed(end)
        var drawBlock = composer.rememberedValue()
        // Example: the first pass finds the empty sentinel and builds the lambda. A later pass
        // where only endColor differs sets colorsChanged and rebuilds it with the new pair.
        if (colorsChanged || drawBlock == empty) {
            drawBlock = ColorDrawLambda(1, start, end)
            composer.updateRememberedValue(drawBlock)
        }
        IconComposable.icon(
            icon,
            description,
            DrawModifiers.drawBehind(modifier, drawBlock as Function1<*, *>),
            tint,
            composer,
            0,
            0,
        )
    }
}
