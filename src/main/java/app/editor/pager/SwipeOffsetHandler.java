/*
 * Handles drag deltas for a wrapping pager. Each call adds the delta to the animated offset and
 * steps the current page forward or back once that sum passes the threshold. It reports the page
 * whenever the offset lands on zero, then launches an animation of the offset to its new value in
 * scope. currentPage is the shared index that both the wrap step and the callback read.
 */
package app.editor.pager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import helpers.ListUtils;

import model.ListWrapper;

import androidx.compose.animation.core.Animatable;

import swipe.AnimateOffsetBlock;

public final class SwipeOffsetHandler implements Function1 {

    public final Animatable offsetState;
    public final float threshold;
    public final ListWrapper pageList;
    public final Function2 onPageSelected;
    public final CoroutineScope scope;
    public final MutableState currentPage;

    public SwipeOffsetHandler(Animatable offsetState, float threshold, ListWrapper pageList, Function2 onPageSelected, CoroutineScope scope, MutableState currentPage) {
        this.offsetState = offsetState;
        this.threshold = threshold;
        this.pageList = pageList;
        this.onPageSelected = onPageSelected;
        this.scope = scope;
        this.currentPage = currentPage;
    }

    @Override
    public final Object invoke(Object obj) {
        final List list = this.pageList.items;
        float delta = (Float) obj;
        // The sum starts from the Animatable's current value, so deltas accumulate across calls
        // until a page turn zeroes them.
        float offset = ((Number) this.offsetState.getValue()).floatValue() + delta;
        // Past the threshold the page wraps around and the offset resets
        if (offset < -this.threshold) {
            // With 3 pages and page 2 showing, a forward step gives (2 + 1) % 3 = 0; an empty list
            // makes either modulo line throw ArithmeticException.
            this.currentPage.setValue((ListUtils.currentIndex(this.currentPage) + 1) % list.size());
            offset = 0.0f;
        } else if (offset > this.threshold) {
            // Adding the size before the modulo keeps the result non-negative: page 0 of 3 becomes
            // (0 - 1 + 3) % 3 = 2.
            this.currentPage.setValue(((ListUtils.currentIndex(this.currentPage) - 1) + list.size()) % list.size());
            offset = 0.0f;
        }
        // This also fires when a delta lands exactly on zero without any page turn.
        if (offset == 0.0f) {
            this.onPageSelected.invoke(Integer.valueOf(ListUtils.currentIndex(this.currentPage)), list.get(((Number) this.currentPage.getValue()).intValue()));
        }
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnimateOffsetBlock(this.offsetState, offset, null, 3));
        return Unit.INSTANCE;
    }
}
