/*
 * A stored call that re-renders a scaffold made of a content slot, two further slots with their
 * click actions and enabled flags, a modifier and a touch target. invoke forwards every captured
 * value to CountUpdateLambda.scaffold along with the composer from its first argument. The second
 * argument is never read.
 */
package app.editor.pager;

import ui.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposeRuntime;

import content.ContentSlot;

import screens.CountUpdateLambda;

import animation.TouchTarget;

public final class ScaffoldWrapper implements Function2 {
    public final ContentSlot content;
    public final Function2 primarySlot;
    public final Function2 secondarySlot;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Modifier2 modifier;
    public final boolean primaryEnabled;
    public final boolean secondaryEnabled;
    public final TouchTarget touchTarget;
    /**
     * Change flags; invoke sets their lowest bit and passes them through
     * ComposeRuntime.updateFlags before use.
     */
    public final int changed;
    /**
     * Passed to scaffold untouched as its last argument, unlike changed.
     */
    public final int defaults;

    public ScaffoldWrapper(ContentSlot content, Function2 primarySlot, Function2 secondarySlot, Function0 onPrimary, Function0 onSecondary, Modifier2 modifier, boolean primaryEnabled, boolean secondaryEnabled, TouchTarget touchTarget, int changed, int defaults) {
        this.content = content;
        this.primarySlot = primarySlot;
        this.secondarySlot = secondarySlot;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.modifier = modifier;
        this.primaryEnabled = primaryEnabled;
        this.secondaryEnabled = secondaryEnabled;
        this.touchTarget = touchTarget;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = ComposeRuntime.updateFlags(this.changed | 1);
        CountUpdateLambda.scaffold(this.content, this.primarySlot, this.secondarySlot, this.onPrimary, this.onSecondary, this.modifier, this.primaryEnabled, this.secondaryEnabled, this.touchTarget, (Composer) obj, i, this.defaults);
        return Unit.INSTANCE;
    }
}
