/*
 * A stored call that re-renders pager content: it keeps the selection index, selection callback,
 * item list, modifier, packed value, dimension and change flags, and each invoke forwards them
 * unchanged to ListUtils.pagerContent with the composer from its first argument.
 */
package app.editor.pager;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import widgets.ListUtils;

import model.ListWrapper;

public final class PagerContentWrapper implements Function2 {
    public final int index;
    public final Function2 onItemSelected;
    public final ListWrapper items;
    public final Modifier modifier;
    public final long packedValue;
    public final float dimension;
    public final int changed;

    public PagerContentWrapper(int index, Function2 onItemSelected, ListWrapper items, Modifier modifier, long packedValue, float dimension, int changed) {
        this.index = index;
        this.onItemSelected = onItemSelected;
        this.items = items;
        this.modifier = modifier;
        this.packedValue = packedValue;
        this.dimension = dimension;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the sibling wrappers, the flags go through the Compose runtime's
        // updateChangedFlags after their lowest bit is set; the second invoke argument is never
        // read.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ListUtils.pagerContent(this.index, this.onItemSelected, this.items, this.modifier, this.packedValue, this.dimension, (Composer) obj, i);
        return Unit.INSTANCE;
    }
}
