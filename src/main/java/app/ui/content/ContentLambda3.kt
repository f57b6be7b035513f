/*
 * Renders a small piece of composable content that shows the stored text, choosing one of three
 * variants by kind. invoke takes a scope, a Composer and an Int of flags. It reads colors, and in
 * one variant the typography, from the composer's local values, then emits an icon or a text item.
 */
package app.ui.content

import animation.AnimatedVisibilityScope2
import icons.AnimationDefaults
import layout.ButtonDefaults
import layout.ButtonScope
import layout.CardScope
import app.runner.ModifierFactory
import runtime.Composer
import textstyle.TextAlign
import theme.AppColors
import theme.AppTypography
import theme.IconComposable
import theme.LocalColors
import theme.LocalTypography
import theme.TextComposable
import kotlin.jvm.functions.Function3

/**
 * Kind 0 passes text to an icon, kind 1 shows it as padded body text, and any other kind shows it
 * as aligned plain text.
 */
class ContentLambda3(
    val text: String,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ) {
        when (kind) {
            // This branch has no skip check, so it emits the icon on every call whatever the frame
            // value.
            0 -> {
                val scope = p1 as AnimatedVisibilityScope2
                val composer = p2 as Composer
                val frame = p3 as Int
                // The tint is accentColor from the current AppColors.
                IconComposable.icon(
                    AnimationDefaults.defaultIcon(),
                    text,
                    null,
                    (composer.consume(
                        LocalColors.key
                    ) as AppColors).accentColor,
                    composer,
                    0,
                    4
                )
            }

            1 -> {
                val card = p1 as CardScope
                val composer = p2 as Composer
                val frame = p3 as Int
                // The first argument is bit 0 of frame, and the second is false only when the
                // masked bits equal 0x10. For example, frame 0x10 gives (0, false), while 0x11
                // gives (1, true).
                if (composer.shouldExecute(
                        frame and 0x01, frame and 0x11 != 0x10
                    )
                ) {
                    val fontFamily = (composer.consume(
                        LocalTypography.key
                    ) as AppTypography).bodyStyle
                    val color = (composer.consume(
                        LocalColors.key
                    ) as AppColors).contentColor
                    // ButtonDefaults adds padding of 16 and 12 on top of ModifierFactory.INSTANCE,
                    // and the body style from AppTypography sets the font.
                    TextComposable.text(
                        text,
                        ButtonDefaults.padding(
                            ModifierFactory.INSTANCE,
                            16,
                            12
                        ),
                        color,
                        0L, null, 0L, null, 0L, 0, false, 0, 0,
                        fontFamily,
                        composer,
                        48,
                        0,
                        131064
                    )
                } else {
                    // When shouldExecute returns false, no text is emitted and the composer moves
                    // to the end of the group.
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val button = p1 as ButtonScope
                val composer = p2 as Composer
                val frame = p3 as Int
                if (composer.shouldExecute(
                        frame and 0x01, frame and 0x11 != 0x10
                    )
                ) {
                    val color = (composer.consume(
                        LocalColors.key
                    ) as AppColors).contentColor
                    // This variant passes no modifier or style and sets TextAlign(3) instead.
                    TextComposable.text(
                        text,
                        null,
                        color,
                        0L, null, 0L,
                        TextAlign(3),
                        0L, 0, false, 0, 0,
                        null,
                        composer,
                        0,
                        0,
                        261114
                    )
                } else {
                    // Same skip path as kind 1.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
