/*
 * Composable content that pads a modifier, adds end padding, clips the result to the captured
 * shape and renders it with IconButtonComposable.render.
 */
package app.busstop.screen;

import app.runner.Modifier2;
import app.runner.ModifierFactory;

import app.transit.ui.TransitComposablesKt;

import graphics.ClipShape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.IconButtonComposable;
import layout.Modifiers;

import runtime.Composer;

public final class PaddedContentLambda implements Function2 {

    public final float paddingDp;
    public final float paddingEnd;
    /**
     * Despite its name, a ClipShape used only for clipping, not content to draw.
     */
    public final ClipShape content;

    public PaddedContentLambda(float paddingDp, float paddingEnd, ClipShape content) {
        this.paddingDp = paddingDp;
        this.paddingEnd = paddingEnd;
        this.content = content;
    }

    @Override public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // With flags 2 the second argument is false; with flags 0, 1 or 3 it is true; when
        // shouldExecute returns false, skipToGroupEnd is called instead of rendering.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            // All-around padding is three quarters of paddingDp, so 16 gives 12, before paddingEnd
            // is added on the end side.
            Modifier2 paddedModifier = Modifiers.withPadding(ModifierFactory.Companion, paddingDp * 0.75f);
            IconButtonComposable.render(TransitComposablesKt.clipToShape(Modifiers.withEndPadding(paddedModifier, paddingEnd), content), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
