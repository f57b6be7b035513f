/*
 * Each constructor assigns its parameters to the shared fields in its own order. invoke reads them
 * back for the same kind with matching casts and in the callee's parameter order. Kind 0 calls
 * WelcomeContentLayout, kind 1 calls h2_2.a, kind 2 calls h2_2.c and any other kind calls
 * favoritesListContent. A field's name therefore says little about its content outside kind 0.
 * Changing a constructor's assignments means changing the matching invoke branch too.
 */
package app.buses.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import H.u0_2;

import P.U_2;
import P.V_2;

import app.favorites2.FavoritesScreenKt;
import app.favorites2.ShowFavorites;

import app.transit.InAppUpdateStatus;

import i0.Z1_2;
import i0.h2_2;
import i0.i2_2;

import app.lambda.P_2;

// Four composable lambdas sharing one class; kind selects which one runs and how the fields are read.
public final class ScreenLambda3 implements Function2 {

    /**
     * Set only by the constructors, to 0, 1, 2 or 3. invoke's default branch serves kind 3.
     */
    public final int kind;

    /**
     * Holds the SetupUiState for kind 0, the query String for kind 1, a Function2 for kind 2 and
     * the ShowFavorites for kind 3.
     */
    public final Object primary;

    public final boolean flag;

    /**
     * Typed as Function so it can hold a Function1 in kinds 0, 1 and 3 and a Function3 in kind 2.
     */
    public final Function onSelect;

    /**
     * Holds a Function0 in kinds 0 and 3, the U_2 selection handle in kind 1 and the u0.d_2 in
     * kind 2.
     */
    public final Object callback;

    public final Object handler;

    public final Object extra;

    public final Object action;

    public final Object option;

    /**
     * Holds a Function1 in kinds 0 and 3 and a Function2 in kinds 1 and 2.
     */
    public final Function secondHandler;

    /**
     * Kind 3 stores the InAppUpdateStatus here, not a callback.
     */
    public final Object thirdHandler;

    /**
     * Holds a Function0 in kinds 0 and 3, a Z1_2 in kind 1 and a u0_2 in kind 2.
     */
    public final Object layoutModifier;

    public final Object content;

    public final Object scroll;

    /**
     * Kinds 0, 2 and 3 pass both flag words through m0.k_2.v. Kind 1 hands them to h2_2.a as
     * ordinary arguments and builds its own key from a constant.
     */
    public final int changed;

    public final int changed1;

    public ScreenLambda3(SetupUiState state, boolean flag, Function1 onSelect, Function0 callback, Function1 handler, Function1 extra, Function0 action, Function2 option, Function1 secondHandler, Function1 thirdHandler, Function0 layoutAction, Function1 content, Function1 scroll, int changed, int changed1) {
        this.kind = 0;
        this.primary = state;
        this.flag = flag;
        this.onSelect = onSelect;
        this.callback = callback;
        this.handler = handler;
        this.extra = extra;
        this.action = action;
        this.option = option;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.layoutModifier = layoutAction;
        this.content = content;
        this.scroll = scroll;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Every field is filled for kind 1. The trailing unusedChanged is not stored.
     */
    public ScreenLambda3(String query, Function1 onSelect, A0.r_2 m, boolean flag, P_2 fontFamily, Function2 onChange, Function2 onTextChanged, Function2 onSearch, r6.c_2 contentAction, V_2 selectionState, U_2 selectionHandle, int changed, int changed1, I0.U_2 screenContext, Z1_2 contentLayoutModifier, int unusedChanged) {
        this.kind = 1;
        this.primary = query;
        this.onSelect = onSelect;
        this.handler = m;
        this.flag = flag;
        this.extra = fontFamily;
        this.option = onChange;
        this.secondHandler = onTextChanged;
        this.thirdHandler = onSearch;
        this.content = contentAction;
        this.scroll = selectionState;
        this.callback = selectionHandle;
        this.changed = changed;
        this.changed1 = changed1;
        this.action = screenContext;
        this.layoutModifier = contentLayoutModifier;
    }

    /**
     * The first parameter goes to option, and the Function3 named callback goes to onSelect. The
     * u0.d_2 lands in callback and mapContent lands in action. invoke's kind-2 branch reverses
     * exactly this mapping.
     */
    public ScreenLambda3(Function2 onSelect,  Function2 primary, Function3 callback, Function2 handler, Function2 extra, Function2 action, Function2 layoutModifier, boolean flag,  i2_2 content, k0.u_2 scroll, u0.d_2 webViewAd, Function2 mapContent, u0_2 contentPadding, int changed, int changed1) {
        this.kind = 2;
        this.option = onSelect;
        this.primary = primary;
        this.onSelect = callback;
        this.handler = handler;
        this.extra = extra;
        this.secondHandler = action;
        this.thirdHandler = layoutModifier;
        this.flag = flag;
        this.content = content;
        this.scroll = scroll;
        this.callback = webViewAd;
        this.action = mapContent;
        this.layoutModifier = contentPadding;

        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * content receives the Function3 onToggle, while the InAppUpdateStatus parameter named content
     * goes to thirdHandler. editState is stored in option and onDone in scroll.
     */
    public ScreenLambda3(ShowFavorites loadAll, InAppUpdateStatus content, boolean flag, Function1 onSelect, Function1 onSwitchChange, Function3 onToggle, Function1 handler, Function1 onTitleChange, Function0 callback, Function0 action, Function0 title, Function0 onDone, A0.r_2 editState, int changed, int changed1) {
        this.kind = 3;
        this.primary = loadAll;
        this.thirdHandler = content;
        this.flag = flag;
        this.onSelect = onSelect;
        this.handler = onSwitchChange;
        this.content = onToggle;
        this.extra = handler;
        this.secondHandler = onTitleChange;
        this.callback = callback;
        this.action = action;
        this.layoutModifier = title;

        this.scroll = onDone;
        this.option = editState;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        m0.u_2 composer2;
        switch (this.kind) {
            case 0:
            {
                composer2 = (m0.u_2) composer;
                // Bit 0 is ORed into the first flag word only, so changed 0x10 becomes 0x11.
                // changed1 passes through m0.k_2.v without it.
                int key = m0.k_2.v(this.changed | 1);
                int key1 = m0.k_2.v(this.changed1);
                WelcomeScreenKt.WelcomeContentLayout((SetupUiState) this.primary,
                        this.flag,
                        (Function1)this.onSelect,
                        (Function0)this.callback,
                        (Function1)this.handler,
                        (Function1)this.extra,
                        (Function0)this.action,
                        (Function2)this.option,
                        (Function1)this.secondHandler,
                        (Function1)this.thirdHandler,
                        (Function0)this.layoutModifier,
                        (Function1)this.content,
                        (Function1)this.scroll,
                        composer2,
                        key,
                        key1);
                return Unit.INSTANCE;
            }
            case 1:
            {
                composer2 = (m0.u_2) composer;
                // Kind 1 builds its key from a fixed constant. The stored changed and changed1
                // still go to h2_2.a as its 12th and 13th arguments.
                int key = m0.k_2.v(907542529);
                h2_2.a((String) this.primary,
                        (Function1)this.onSelect,
                        (A0.r_2)this.handler,
                        this.flag,
                        (P_2)this.extra,
                        (Function2)this.option,
                        (Function2)this.secondHandler,
                        (Function2)this.thirdHandler,
                        (r6.c_2)this.content,
                        (V_2)this.scroll,
                        (U_2)this.callback,
                        this.changed,
                        this.changed1,
                        (I0.U_2)this.action,
                        (Z1_2)this.layoutModifier,
                        composer2,
                        key);
                return Unit.INSTANCE;
            }
            case 2:
            {
                composer2 = (m0.u_2) composer;
                int key = m0.k_2.v(this.changed | 1);
                int key1 = m0.k_2.v(this.changed1);
                // option comes first because the kind-2 constructor put its first parameter there.
                // Reordering either side alone breaks the call.
                h2_2.c((Function2) this.option,
                        (Function2)this.primary,
                        (Function3)this.onSelect,
                        (Function2)this.handler,
                        (Function2)this.extra,
                        (Function2)this.secondHandler,
                        (Function2)this.thirdHandler,
                        this.flag,
                        (i2_2) this.content,
                        (k0.u_2)this.scroll,
                        (u0.d_2)this.callback,
                        (Function2)this.action,
                        (u0_2)this.layoutModifier,
                        composer2,
                        key,
                        key1);
                return Unit.INSTANCE;
            }
            default:
            {
                composer2 = (m0.u_2) composer;
                int key = m0.k_2.v(this.changed | 1);
                int key1 = m0.k_2.v(this.changed1);
                // thirdHandler is passed second, matching where the kind-3 constructor stored the
                // InAppUpdateStatus. option is passed last as the A0.r_2 edit state.
                FavoritesScreenKt.favoritesListContent((ShowFavorites) this.primary,
                        (InAppUpdateStatus) this.thirdHandler,
                        this.flag,
                        (Function1)this.onSelect,
                        (Function1)this.handler,
                        (Function3)this.content,
                        (Function1)this.extra,
                        (Function1)this.secondHandler,
                        (Function0)this.callback,
                        (Function0)this.action,
                        (Function0)this.layoutModifier,
                        (Function0)this.scroll,
                        (A0.r_2)this.option,
                        composer2,
                        key,
                        key1);
                return Unit.INSTANCE;
            }
        }
    }
}
