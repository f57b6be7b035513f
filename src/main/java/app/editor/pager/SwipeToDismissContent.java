/*
 * Composable body for swipe-to-dismiss content. When the dismiss state has settled at one end, it
 * launches an effect for that side. It then records whether the swipe offset is at or below zero
 * and renders the wrapped content. The branch is chosen from two reads made up front: the current
 * value and whether an animation is running. Each branch opens its own replace group so the slot
 * layout stays aligned as branches switch.
 */
package app.editor.pager;

import kotlinx.coroutines.CoroutineScope;

import app.dialog.SuspendBlock;

import androidx.compose.material.DismissState;
import androidx.compose.material.DismissValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.runtime.Effects;
import app.runtime.Remembered;

public final class SwipeToDismissContent implements Function2 {
    public final DismissState boxState;
    public final CoroutineScope scope;
    public final boolean enabled;
    public final Function0 onSwipeStart;
    public final Function0 onSwipeEnd;
    public final MutableState offsetState;
    public final Function2 transitionState;

    public SwipeToDismissContent(DismissState boxState, CoroutineScope scope, boolean enabled, Function0 onSwipeStart, Function0 onSwipeEnd, MutableState offsetState, Function2 transitionState) {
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
        final boolean busy = this.boxState.isAnimationRunning();
        final DismissValue edge = this.boxState.getCurrentValue();
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // When the low two bits of the flags are not 2 the body must run; when they are 2, the
        // composer may skip it and jump to the group end.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            final Object empty = Remembered.EMPTY;
            // A dismissal toward the end that has finished animating pairs with onSwipeStart;
            // while any animation runs, neither effect branch is taken.
            if (edge == DismissValue.DismissedToEnd && !busy) {
                composer.startReplaceGroup(-688315594);
                // The non-short-circuit | runs every changed check on each pass, so all four
                // inputs are compared; a new lambda is remembered whenever any differs or nothing
                // is stored yet.
                boolean changed = composer.changedInstance(this.scope)
                        | composer.changed(this.enabled)
                        | composer.changed(this.boxState)
                        | composer.changed(this.onSwipeStart);
                Object object = composer.rememberedValue();
                if (changed || object == empty) {
                    object = (Function2) (effectScope, continuation) -> { LaunchedAnimationLambdaKt.launchedAnimationLambda(this.scope, this.enabled, this.boxState, this.onSwipeStart); return Unit.INSTANCE; };
                    composer.updateRememberedValue(object);
                }
                Effects.launchedEffect(Unit.INSTANCE, (Function2) object, composer);
                composer.endReplaceGroup();
            } else if (edge == DismissValue.DismissedToStart && !busy) {
                composer.startReplaceGroup(-687783727);
                // Same pattern for the start side, keyed on scope, onSwipeEnd and boxState,
                // remembering a SuspendBlock instead of a lambda.
                boolean changed = composer.changedInstance(this.scope)
                        | composer.changed(this.onSwipeEnd)
                        | composer.changed(this.boxState);
                Object value3 = composer.rememberedValue();
                if (changed || value3 == empty) {
                    value3 = new SuspendBlock(this.scope, this.onSwipeEnd, this.boxState, null, 4);
                    composer.updateRememberedValue(value3);
                }
                Effects.launchedEffect(Unit.INSTANCE, (Function2) value3, composer);
                composer.endReplaceGroup();
            } else {
                // An empty group keeps the group structure consistent when neither effect applies.
                composer.startReplaceGroup(-687539633);
                composer.endReplaceGroup();
            }
            // An offset of 0 or less, such as a rest position or a drag toward the start, stores
            // true; any positive offset stores false.
            boolean settled = ((Number) this.boxState.getOffset().getValue()).floatValue() <= 0f;
            this.offsetState.setValue(Boolean.valueOf(settled));
            // The wrapped content renders after the effect choice on every executed pass, with
            // flags 0.
            this.transitionState.invoke(composer, Integer.valueOf(0));
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
