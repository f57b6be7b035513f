/*
 * Zero-argument callback over one MutableState whose behaviour is picked by an integer kind. Most
 * kinds write Boolean.TRUE or Boolean.FALSE into the holder and return Unit. Kinds 8 to 15 instead
 * read the holder and return something built from its current value. Callers such as
 * DoneIconLambda create one instance per kind and remember it, so a later invocation acts on
 * whatever the holder contains at that moment.
 */
package app.ui.dialog;

import androidx.compose.foundation.lazy.LazyListItemProvider;

import androidx.compose.ui.layout.LayoutCoordinates;

import androidx.compose.foundation.internal.InlineClassHelperKt;

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.LazyListIntervalContent;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class StateSetterCallback implements Function0 {

    public final int kind;

    public final MutableState stateHolder;

    public StateSetterCallback(MutableState composeValueHolder, int i) {

        this.kind = i;

        this.stateHolder = composeValueHolder;

    }

    @Override

    public final Object invoke() {

        switch (this.kind) {

            // The setter kinds split as follows. Kinds 0, 5, 6, 17, 20, 23, 25 and 27, plus every
            // unlisted kind through default (including negatives and anything above 28), set true.
            // Kinds 1 to 4, 7, 16, 18, 19, 21, 22, 24, 26 and 28 set false.
            case 0:

                this.stateHolder.setValue(Boolean.TRUE);

                return Unit.INSTANCE;

            case 1:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 2:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 3:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 4:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 5:

                this.stateHolder.setValue(Boolean.TRUE);

                return Unit.INSTANCE;

            case 6:

                this.stateHolder.setValue(Boolean.TRUE);

                return Unit.INSTANCE;

            case 7:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            // The holder must contain a Function1; a new LazyListIntervalContent wrapping it is
            // created on every call.
            case 8:

                return new LazyListIntervalContent((Function1) this.stateHolder.getValue());

            // Same as kind 8, but wraps the Function1 in a new LazyGridIntervalContent.
            case 9:

                return new LazyGridIntervalContent((Function1) this.stateHolder.getValue());

            // The holder must contain a Function0; it is invoked, and its result is cast to
            // LazyListItemProvider.
            case 10:

                return (LazyListItemProvider) ((Function0) this.stateHolder.getValue()).invoke();

            case 11:

                // This is the only kind that checks the holder itself for null; a null holder
                // yields null instead of throwing.
                MutableState holder = this.stateHolder;

                return holder != null ? (List) holder.getValue() : null;

            case 12:

                // The Boolean is returned unchanged; a null value throws NullPointerException when
                // unboxed.
                Boolean value = (Boolean) this.stateHolder.getValue();

                value.booleanValue();

                return value;

            case 13:

                LayoutCoordinates coordinates = (LayoutCoordinates) this.stateHolder.getValue();

                // Kinds 13 to 15 require non-null LayoutCoordinates. A null value is passed to
                // throwIllegalStateExceptionForNullCheck, and if that ever returns,
                // KotlinNothingValueException is thrown, so null is never returned.
                if (coordinates == null) {

                    InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");

                    throw new KotlinNothingValueException();

                }

                return coordinates;

            case 14:

                LayoutCoordinates coordinates2 = (LayoutCoordinates) this.stateHolder.getValue();

                if (coordinates2 == null) {

                    InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");

                    throw new KotlinNothingValueException();

                }

                return coordinates2;

            case 15:

                LayoutCoordinates coordinates3 = (LayoutCoordinates) this.stateHolder.getValue();

                if (coordinates3 == null) {

                    InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");

                    throw new KotlinNothingValueException();

                }

                return coordinates3;

            case 16:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 17:

                this.stateHolder.setValue(Boolean.TRUE);

                return Unit.INSTANCE;

            case 18:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 19:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 20:

                this.stateHolder.setValue(Boolean.TRUE);

                return Unit.INSTANCE;

            case 21:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 22:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 23:

                this.stateHolder.setValue(Boolean.TRUE);

                return Unit.INSTANCE;

            case 24:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 25:

                this.stateHolder.setValue(Boolean.TRUE);

                return Unit.INSTANCE;

            case 26:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            case 27:

                this.stateHolder.setValue(Boolean.TRUE);

                return Unit.INSTANCE;

            case 28:

                this.stateHolder.setValue(Boolean.FALSE);

                return Unit.INSTANCE;

            default:

                this.stateHolder.setValue(Boolean.TRUE);

                return Unit.INSTANCE;

        }

    }
}
