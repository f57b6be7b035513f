/*
 * Zero-argument callback that passes its captured string to a one-argument function.
 */
package app.busstop.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallback implements Function0 {

    public final int mode;
    public final Function1 callback;
    public final String text;

    public StringCallback(Function1 callback, String text, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.text = text;
    }

    @Override public final Object invoke() {
        // Every mode does the same thing, so the mode value changes nothing about the call:
        // callback receives text and Unit is returned.
        switch (mode) {
            case 0:
                callback.invoke(text);
                return Unit.INSTANCE;
            case 1:
                callback.invoke(text);
                return Unit.INSTANCE;
            case 2:
                callback.invoke(text);
                return Unit.INSTANCE;
            default:
                callback.invoke(text);
                return Unit.INSTANCE;
        }
    }
}
