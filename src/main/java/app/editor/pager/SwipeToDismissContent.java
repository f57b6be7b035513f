package app.editor.pager;

import coroutines.CoroutineScope;

import app.dialog.SuspendBlock;

import swipe.ScrollHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import content.ContentSlot;

public final class SwipeToDismissContent implements Function2 {
    public final ScrollHandler boxState;
    public final CoroutineScope scope;
    public final boolean enabled;
    public final Function0 onSwipeStart;
    public final Function0 onSwipeEnd;
    public final MutableState offsetState;
    public final ContentSlot transitionState;

    public SwipeToDismissContent(ScrollHandler boxState, CoroutineScope scope, boolean enabled, Function0 onSwipeStart, Function0 onSwipeEnd, MutableState offsetState, ContentSlot transitionState) {
        this.boxState = boxState;
        this.scope = scope;
        this.enabled = enabled;
        this.onSwipeStart = onSwipeStart;
        this.onSwipeEnd = onSwipeEnd;
        this.offsetState = offsetState;
        this.transitionState = transitionState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final State busyState = this.boxState.busy;
        final State edgeState = this.boxState.edge;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            final Object empty = Composer.Companion.getEmpty();
            if (edgeState.getValue() == EdgeAlignment.LEFT && !(Boolean) busyState.getValue()) {
                composer.startReplaceGroup(-688315594);
                boolean changed = composer.changedInstance(this.scope)
                        | composer.changed(this.enabled)
                        | composer.changed(this.boxState)
                        | composer.changed(this.onSwipeStart);
                Object object = composer.rememberedValue();
                if (changed || object == empty) {
                    object = new LaunchedAnimationLambda(this.scope, this.enabled, this.boxState, this.onSwipeStart, null);
                    composer.updateRememberedValue(object);
                }
                EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) object, composer, 0);
                composer.endReplaceGroup();
            } else if (edgeState.getValue() == EdgeAlignment.RIGHT && !(Boolean) busyState.getValue()) {
                composer.startReplaceGroup(-687783727);
                boolean changed = composer.changedInstance(this.scope)
                        | composer.changed(this.onSwipeEnd)
                        | composer.changed(this.boxState);
                Object value3 = composer.rememberedValue();
                if (changed || value3 == empty) {
                    value3 = new SuspendBlock(this.scope, this.onSwipeEnd, this.boxState, null, 4);
                    composer.updateRememberedValue(value3);
                }
                EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) value3, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-687539633);
                composer.endReplaceGroup();
            }
            boolean settled = ((Number) this.boxState.offset.getValue()).floatValue() <= 0f;
            this.offsetState.setValue(Boolean.valueOf(settled));
            this.transitionState.invoke(composer, Integer.valueOf(0));
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
