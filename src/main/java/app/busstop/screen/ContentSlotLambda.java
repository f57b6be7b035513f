/*
 * Captures every argument of one BusStopContent call, including the caller's change flags, and
 * repeats the call when invoked with a composer and an Integer. Fields are written once in the
 * constructor and passed through in declaration order.
 */
package app.busstop.screen;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import runtime.ComposeRuntime;
import runtime.Composer;

import analytics.Analytics;

public final class ContentSlotLambda implements Function2 {

    public final BusState state;
    public final List items;
    /**
     * Despite the name this holds an Analytics instance, passed straight through as
     * BusStopContent's third argument.
     */
    public final Analytics actionLabel;
    public final boolean enabled;
    public final boolean visible;
    public final Function1 onActionOne;
    public final Function1 onActionTwo;
    public final Function1 onActionThree;
    public final Function0 onActionFour;
    public final Function0 onActionFive;
    public final Function0 onActionSix;
    public final Function0 onActionSeven;
    public final Function5 content;
    public final Function1 onActionEight;
    /**
     * Change flags from the original call, reused on every replay.
     */
    public final int flags;

    public ContentSlotLambda(BusState state, List items, Analytics actionLabel, boolean enabled, boolean visible, Function1 onActionOne, Function1 onActionTwo, 
            Function1 onActionThree, Function0 onActionFour, Function0 onActionFive, Function0 onActionSix, Function0 onActionSeven, Function5 content, 
            Function1 onActionEight, int flags) {
        this.state = state;
        this.items = items;
        this.actionLabel = actionLabel;
        this.enabled = enabled;
        this.visible = visible;
        this.onActionOne = onActionOne;
        this.onActionTwo = onActionTwo;
        this.onActionThree = onActionThree;
        this.onActionFour = onActionFour;
        this.onActionFive = onActionFive;
        this.onActionSix = onActionSix;
        this.onActionSeven = onActionSeven;
        this.content = content;
        this.onActionEight = onActionEight;
        this.flags = flags;
    }

    @Override public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Keeps the stored flags and sets bit 1 before passing them through updateChangedFlags;
        // for example stored flags 6 become 7.
        int i = ComposeRuntime.updateChangedFlags(flags | 1);
        BusStopScreenKt.BusStopContent(state, items, actionLabel, enabled, visible, onActionOne, onActionTwo, onActionThree, onActionFour, onActionFive, onActionSix, onActionSeven, content, onActionEight, composer, i);
        return Unit.INSTANCE;
    }
}
