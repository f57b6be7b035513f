/*
 * Wraps a bus stop and a callback as a no-argument action whose invoke, chosen by kind, passes
 * either the stop's code or the stop itself to the callback and always returns Unit.
 */
package app.ui.content;

import app.model.BusStop;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickAction implements Function0 {

    public final int kind;
    public final BusStop value;
    public final Function1 callback;

    /**
     * This constructor fixes kind 2, which takes the default branch.
     */
    public ClickAction(BusStop value, Function1 callback) {
        this.kind = 2;
        this.value = value;
        this.callback = callback;
    }

    public ClickAction(Function1 callback, BusStop value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 checks neither field, so a null stop or a null callback throws
                // NullPointerException here.
                String code = this.value.code;
                callback.invoke(code);
                return Unit.INSTANCE;
            case 1:
                Function1 handler = this.callback;
                // Kind 1 skips the call when there is no callback, while the default branch skips
                // it when there is no stop.
                if (handler != null) {
                    handler.invoke(this.value);
                }
                return Unit.INSTANCE;
            default:
                BusStop busStop = this.value;
                if (busStop != null) {
                    this.callback.invoke(busStop);
                }
                return Unit.INSTANCE;
        }
    }
}
