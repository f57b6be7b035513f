package app.transit.ui;

import modifiers.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

/**
 * Function2 that calls showLoadingBox again with its captured modifier, changed bits and defaults,
 * using the composer given as the first argument.
 */
public final class IconLambda implements Function2 {
    public final /* synthetic */ Modifier2 f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ int f$2;

    public IconLambda(Modifier2 modifier2, int changed, int defaults) {
        this.f$0 = modifier2;
        this.f$1 = changed;
        this.f$2 = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The cast below only checks that the second argument is a non-null Integer; its value is
        // ignored.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Bit 1 is ORed into the stored changed value before updateChangedFlags, so changed = 4
        // gives updateChangedFlags(5).
        TransitComposablesKt.showLoadingBox(this.f$0, composer, ComposeRuntime.updateChangedFlags(this.f$1 | 1), this.f$2);
        return Unit.INSTANCE;
    }
}
