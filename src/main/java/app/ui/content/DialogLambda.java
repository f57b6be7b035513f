/*
 * Stores arguments for either a bus stop row (kind 0) or a favorites setup list (kind 1) and
 * forwards them, with the given composer, when invoked. Fields are shared between the kinds with
 * different types, so the casts in invoke depend on which constructor built the instance; the
 * second argument is only checked to be an Integer.
 */
package app.ui.content;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.buses.ui.WelcomeScreenKt;
import app.model.BusStop;
import app.search.SearchScreenKt;

public final class DialogLambda implements Function2 {

    public final int kind;
    public final Object content;
    public final Function1 callback;
    public final Modifier state;
    /**
     * Holds the selected Boolean for kind 0 and the item content Function2 for kind 1.
     */
    public final Object flag;
    /**
     * Holds a Function1 for kind 0 and the Function0 action for kind 1.
     */
    public final Function handler;
    public final int flags;
    public final int flagsExtra;

    public DialogLambda(List list, Function0 action, Function2 itemContent, Function1 callback, Modifier modifier, int changed, int defaults) {
        this.kind = 1;
        this.content = list;
        this.handler = action;
        this.flag = itemContent;
        this.callback = callback;
        this.state = modifier;
        this.flags = changed;
        this.flagsExtra = defaults;
    }

    public DialogLambda(BusStop busStop, Function1 callback, Modifier modifier, Boolean selected, Function1 handler, int changed, int defaults) {
        this.kind = 0;
        this.content = busStop;
        this.callback = callback;
        this.state = modifier;
        this.flag = selected;
        this.handler = handler;
        this.flags = changed;
        this.flagsExtra = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0:
                ((Integer) changedArg).getClass();
                // Bit 0 is set on the stored changed mask before it goes through
                // updateChangedFlags; flagsExtra is passed unchanged.
                SearchScreenKt.BusStopItem((BusStop) this.content, this.callback, this.state, (Boolean) this.flag, (Function1) this.handler, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.flagsExtra);
                return Unit.INSTANCE;
            // Every kind other than 0 takes this branch.
            default:
                ((Integer) changedArg).getClass();
                WelcomeScreenKt.FavoriteSetupList((List) this.content, (Function0) this.handler, (Function2) this.flag, this.callback, this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.flagsExtra);
                return Unit.INSTANCE;
        }
    }
}
