/*
 * Zero-argument callback that hands a fixed int, boxed, to a Function1 and returns Unit; the kind
 * selects a branch, and both branches do the same.
 */
package app.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntCallback implements Function0 {

    public final int kind;

    public final Function1 callback;

    /**
     * Captured once at construction, so every invocation delivers the same value to the callback.
     */
    public final int value;

    public IntCallback(Function1 callback, int value, int kind) {

        this.kind = kind;

        this.callback = callback;

        this.value = value;

    }

    @Override

    public final Object invoke() {

        int i = this.value;

        switch (this.kind) {

            case 0:

                Integer boxed = Integer.valueOf(i);

                this.callback.invoke(boxed);

                return Unit.INSTANCE;

            default:

                Integer boxed2 = Integer.valueOf(i);

                this.callback.invoke(boxed2);

                return Unit.INSTANCE;

        }

    }
}
