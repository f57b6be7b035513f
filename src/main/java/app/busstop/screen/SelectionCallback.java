/*
 * Callback that hands its Bus to a function: mode 0 wraps it in a new PlaceMarker with fixed extra
 * arguments, and any other mode passes the Bus itself.
 */
package app.busstop.screen;

import app.bus.Bus;

import app.favorites2.PlaceMarker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionCallback implements Function0 {

    public final int mode;
    public final Function1 callback;
    public final Bus data;

    public SelectionCallback(Function1 callback, Bus data, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.data = data;
    }

    @Override public final Object invoke() {
        switch (mode) {
            case 0:
                // A fresh PlaceMarker is built on each invocation.
                callback.invoke(new PlaceMarker(data, "", -1, 1000, 0.0f, 1));
                return Unit.INSTANCE;
            default:
                callback.invoke(data);
                return Unit.INSTANCE;
        }
    }
}
