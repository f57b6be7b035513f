/*
 * Callback that clears a pair of boolean MutableState flags and runs an action, in one of two
 * orders chosen by kind.
 */
package app.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class FlagResetCallback implements Function0 {

    public final int kind;

    public final Function0 action;

    public final MutableState flagA;

    public final MutableState flagB;

    public FlagResetCallback(Function0 action, MutableState composeValueHolder, MutableState composeValueHolder2, int i) {

        this.kind = i;

        this.action = action;

        this.flagA = composeValueHolder;

        this.flagB = composeValueHolder2;

    }

    @Override

    public final Object invoke() {

        int i = this.kind;

        Unit unit = Unit.INSTANCE;

        MutableState composeValueHolder = this.flagA;

        MutableState composeValueHolder2 = this.flagB;

        switch (i) {

            case 0:

                composeValueHolder.setValue(Boolean.FALSE);

                // Kind 0 clears flagA first and requires the action to return a Boolean. Only when
                // that result is false is flagB raised to true.
                if (!((Boolean) this.action.invoke()).booleanValue()) {

                    composeValueHolder2.setValue(Boolean.TRUE);

                }

                return unit;

            default:

                // Any other kind clears both flags before invoking the action and ignores its
                // return value.
                composeValueHolder.setValue(Boolean.FALSE);

                composeValueHolder2.setValue(Boolean.FALSE);

                this.action.invoke();

                return unit;

        }

    }
}
