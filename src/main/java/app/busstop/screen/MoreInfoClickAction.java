/*
 * Click handler that records the more-information event and then sets the shared state to true.
 */
package app.busstop.screen;

import app.services.Analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class MoreInfoClickAction implements Function0 {

    public final int mode;
    public final Analytics owner;
    public final MutableState state;

    public MoreInfoClickAction(Analytics owner, MutableState state, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing: log first, then set the state, so the event is recorded
        // even when the state already holds true.
        switch (mode) {
            case 0:
                owner.logEvent("action_click_more_information");
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                owner.logEvent("action_click_more_information");
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
