package app.editor.pager;

import coroutines.CoroutineScope;

import app.dialog.SuspendBlock;

import swipe.ScrollHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposeSingletons;
import runtime.ComposeValueHolder;
import runtime.EffectRunner;
import runtime.EmptyMarker;
import runtime.StateHolder;

import content.ContentSlot;

public final class SwipeToDismissContent implements Function2 {
    public final ScrollHandler boxState;
    public final CoroutineScope scope;
    public final boolean enabled;
    public final Function0 onSwipeStart;
    public final Function0 onSwipeEnd;
    public final ComposeValueHolder offsetState;
    public final ContentSlot transitionState;

    public SwipeToDismissContent(ScrollHandler boxState, CoroutineScope scope, boolean enabled, Function0 onSwipeStart, Function0 onSwipeEnd, ComposeValueHolder offsetState, ContentSlot transitionState) {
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
        final StateHolder busyState = this.boxState.busy;
        final StateHolder edgeState = this.boxState.edge;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            final EmptyMarker empty = ComposeSingletons.EMPTY;
            if (edgeState.getValue() == EdgeAlignment.LEFT && !(Boolean) busyState.getValue()) {
                composer.startGroup(-688315594);
                boolean changed = composer.changedInstance(this.scope)
                        | composer.changedBoolean(this.enabled)
                        | composer.changedObject(this.boxState)
                        | composer.changedObject(this.onSwipeStart);
                Object object = composer.rememberedValue();
                if (changed || object == empty) {
                    object = new LaunchedAnimationLambda(this.scope, this.enabled, this.boxState, this.onSwipeStart, null);
                    composer.updateRememberedValue(object);
                }
                EffectRunner.launch(Unit.INSTANCE, (Function2) object, composer);
                composer.endGroup(false);
            } else if (edgeState.getValue() == EdgeAlignment.RIGHT && !(Boolean) busyState.getValue()) {
                composer.startGroup(-687783727);
                boolean changed = composer.changedInstance(this.scope)
                        | composer.changedObject(this.onSwipeEnd)
                        | composer.changedObject(this.boxState);
                Object value3 = composer.rememberedValue();
                if (changed || value3 == empty) {
                    value3 = new SuspendBlock(this.scope, this.onSwipeEnd, this.boxState, null, 4);
                    composer.updateRememberedValue(value3);
                }
                EffectRunner.launch(Unit.INSTANCE, (Function2) value3, composer);
                composer.endGroup(false);
            } else {
                composer.startGroup(-687539633);
                composer.endGroup(false);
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
