/*
 * Holds the arguments for one of three composable calls and replays them when invoked with a
 * composer and a changed value; kind, fixed by the constructor used, selects the call. The changed
 * argument is only cast to Integer, so a non-Integer throws ClassCastException and null throws
 * NullPointerException, but its value is never used.
 */
package app.ui.content;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {

    public final int kind;
    public final Object content;
    public final int flags;
    public final Object arg1;
    public final int arg2;
    public final Object arg3;

    /**
     * Fields are reused per kind: here arg1 and arg3 hold the click and change callbacks, and arg2
     * holds defaultFlags, which is passed through unchanged as the last argument.
     */
    public ContentLambda(List list, Function1 onItemClick, Function1 onItemChange, int changed, int defaultFlags) {
        this.kind = 0;
        this.content = list;
        this.arg1 = onItemClick;
        this.arg3 = onItemChange;
        this.flags = changed;
        this.arg2 = defaultFlags;
    }

    public ContentLambda(Object key, int index, L.U_2 rowState, u0.d_2 contentSlot, int changed) {
        this.kind = 1;
        this.content = key;
        this.flags = index;
        this.arg1 = rowState;
        this.arg2 = changed;
        this.arg3 = contentSlot;
    }

    public ContentLambda(A0.r_2 modifier, int value, i0.N2_2 textStyleState, int count, i0.t2_2 textContentSlot, int changed) {
        this.kind = 2;
        this.content = modifier;
        this.flags = value;
        this.arg1 = textStyleState;
        this.arg2 = count;
        this.arg3 = textContentSlot;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m0.u_2 composer = (m0.u_2) composerArg;
        switch (this.kind) {
            case 0:
                ((Integer) changedArg).getClass();
                SearchScreenKt.BusStopList((List) this.content, (Function1) this.arg1, (Function1) this.arg3, composer, m0.k_2.v(this.flags | 1), this.arg2);
                return Unit.INSTANCE;
            case 1:
                ((Integer) changedArg).getClass();
                L.r_2.b(this.content, this.flags, (L.U_2) this.arg1, (u0.d_2) this.arg3, composer, m0.k_2.v(this.arg2 | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).getClass();
                // Kind 2 passes the fixed value 3079 in place of a stored mask; here flags holds
                // value and arg2 holds count.
                i0.L2.k((A0.r_2) this.content, this.flags, (i0.N2_2) this.arg1, this.arg2, (i0.t2_2) this.arg3, composer, m0.k_2.v(3079));
                return Unit.INSTANCE;
        }
    }
}
