/*
 * A stored call that re-renders icon content: the constructor captures text, size, modifier and
 * change flags, and each invoke hands them, with the composer passed as the first argument, to
 * ListUtils.iconContent.
 */
package app.editor.pager;

import ui.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposeRuntime;

import widgets.ListUtils;

public final class IconWrapper implements Function2 {
    public final String text;
    public final float size;
    public final Modifier2 modifier;
    public final int changed;

    public IconWrapper(String text, float size, Modifier2 modifier, int changed) {
        this.text = text;
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second invoke argument is never read; only the stored flags, with their lowest bit
        // set, feed the call.
        int i = ComposeRuntime.updateFlags(this.changed | 1);
        ListUtils.iconContent(this.text, this.size, this.modifier, (Composer) obj, i);
        return Unit.INSTANCE;
    }
}
