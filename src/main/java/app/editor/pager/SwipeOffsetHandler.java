package app.editor.pager;

import coroutines.CoroutineBuilder;
import coroutines.CoroutineScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposeValueHolder;

import widgets.ListUtils;

import model.ListWrapper;

import animation.RoutineController;

import swipe.AnimateOffsetBlock;

public final class SwipeOffsetHandler implements Function1 {

    public final RoutineController offsetState;
    public final float threshold;
    public final ListWrapper pageList;
    public final Function2 onPageSelected;
    public final CoroutineScope scope;
    public final ComposeValueHolder currentPage;

    public SwipeOffsetHandler(RoutineController offsetState, float threshold, ListWrapper pageList, Function2 onPageSelected, CoroutineScope scope, ComposeValueHolder currentPage) {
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
        float offset = ((Number) this.offsetState.currentValue()).floatValue() + delta;
        // Past the threshold the page wraps around and the offset resets
        if (offset < -this.threshold) {
            this.currentPage.setValue((ListUtils.readIndex(this.currentPage) + 1) % list.size());
            offset = 0.0f;
        } else if (offset > this.threshold) {
            this.currentPage.setValue(((ListUtils.readIndex(this.currentPage) - 1) + list.size()) % list.size());
            offset = 0.0f;
        }
        if (offset == 0.0f) {
            this.onPageSelected.invoke(Integer.valueOf(ListUtils.readIndex(this.currentPage)), list.get(((Number) this.currentPage.getValue()).intValue()));
        }
        CoroutineBuilder.launch(this.scope, null, null, new AnimateOffsetBlock(this.offsetState, offset, null, 3), 3);
        return Unit.INSTANCE;
    }
}
