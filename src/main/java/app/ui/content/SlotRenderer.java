/*
 * Builds one item slot, given the item scope, its index, a composer and a changed mask; kind
 * selects a bus stop chip row (0), a favorites setup row (1) or an animated route stop tab (any
 * other value). Each branch first merges scope and index bits into the mask, then calls composer.O
 * with bit 0 and a test on mask 147, and either calls the item composable between composer.X and
 * composer.p(false) or calls composer.R.
 */
package app.ui.content;

import app.buses.ui.FavoriteSetupItem;
import app.favorites2.RouteStop;
import app.favorites.StopContentLambda;
import app.places.UiHelpers;
import app.search.ChipItem;
import app.state.PlaceTabState;
import app.stops.BusStop;
import app.ui.actions.ActionLambda;
import app.ui.actions.FavoriteSetupKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class SlotRenderer implements Function4 {

    public final int kind;

    public final List items;

    /**
     * Its type depends on kind: a Function1 click callback for 0, a Function1 handler for 1, and a
     * PlaceTabState for any other kind.
     */
    public final Object onItemClick;

    /**
     * A Function1 for kind 0, the Function0 action for kind 1, and an m0.g0_2 passed to
     * StopContentLambda otherwise.
     */
    public final Object onItemChange;

    public SlotRenderer(List list, Object onItemClick, Object onItemChange, int kind) {
        this.kind = kind;
        this.items = list;
        this.onItemClick = onItemClick;
        this.onItemChange = onItemChange;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        K.l gridScope;
        m0.u_2 composer;
        int position;
        int changed;
        boolean flag;
        // Changed bit for the scope: 4 when it changed, 2 when it is the same.
        int scopeBit = 4;
        switch (this.kind) {
            case 0:
                gridScope = (K.l) scopeArg;
                position = ((Number) indexArg).intValue();
                composer = (m0.u_2) composerArg;
                changed = ((Number) changedArg).intValue();
                // Scope bits (mask 6) are filled in only when the caller left them zero; a value
                // the caller supplied is kept.
                if ((changed & 6) == 0) {
                    if (!composer.f(gridScope)) {
                        scopeBit = 2;
                    }
                    changed |= scopeBit;
                }
                int gridFlags = changed;
                // Index bits (mask 48) work the same way: 32 if composer.d(position) is true,
                // otherwise 16, and only when the caller set neither.
                if ((changed & 48) == 0) {
                    gridFlags |= composer.d(position) ? 32 : 16;
                }
                // 147 covers the values 1, 2, 16 and 128. Example: changed 128 with both tests
                // false gives 128|2|16 = 146, so the second argument is false; changed 129 gives
                // 147, so it is true.
                if (composer.O(gridFlags & 1, (gridFlags & 147) != 146)) {
                    // Kind 0 requires items to be an ArrayList, and any other List throws
                    // ClassCastException here; the other kinds accept any List.
                    ChipItem chipItem = (ChipItem) ((ArrayList) this.items).get(position);
                    composer.X(1095507905);
                    BusStop busStop = chipItem.busStop;
                    flag = chipItem.selected;
                    float spacing = 8;
                    // Spacing 8 goes to both the H.c_2.s call and the following H.L0_2.d call, and
                    // 384 is passed as a fixed mask.
                    SearchScreenKt.BusStopItem(busStop, (Function1) this.onItemClick, H.c_2.s(A0.o_2.a, spacing, 0.0f, 2), flag, (Function1) this.onItemChange, composer, 384, 0);
                    H.c_2.d(H.L0_2.d(A0.o_2.a, spacing), composer);
                    composer.p(false);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            case 1:
                J.d_2 setupScope = (J.d_2) scopeArg;
                int setupIndex = ((Number) indexArg).intValue();
                m0.u_2 setupComposer = (m0.u_2) composerArg;
                int setupChanged = ((Number) changedArg).intValue();
                Function0 action = (Function0) this.onItemChange;
                Function1 handler = (Function1) this.onItemClick;
                int setupFlags = setupChanged;
                if ((setupChanged & 6) == 0) {
                    if (!setupComposer.f(setupScope)) {
                        scopeBit = 2;
                    }
                    setupFlags |= scopeBit;
                }
                if ((setupChanged & 48) == 0) {
                    setupFlags |= setupComposer.d(setupIndex) ? 32 : 16;
                }
                if (setupComposer.O(setupFlags & 1, (setupFlags & 147) != 146)) {
                    FavoriteSetupItem favoriteSetupItem = (FavoriteSetupItem) this.items.get(setupIndex);
                    setupComposer.X(113392867);
                    Object empty = m0.p_2.a;
                    // The non-short-circuit | makes composer.f run for both callbacks every time;
                    // a new ActionLambda replaces the object from composer.L() when either test is
                    // true or L() returned m0.p_2.a.
                    flag = setupComposer.f(handler) | setupComposer.f(action);
                    Object remembered = setupComposer.L();
                    if (flag || remembered == empty) {
                        remembered = new ActionLambda(0, handler, action);
                        setupComposer.h0(remembered);
                    }
                    // The setup item receives the remembered lambda, not the raw handler.
                    FavoriteSetupKt.defaultBlockContent(favoriteSetupItem, (Function1) remembered, null, setupComposer, 0);
                    setupComposer.p(false);
                } else {
                    setupComposer.R();
                }
                return Unit.INSTANCE;
            default:
                J.d_2 stopScope = (J.d_2) scopeArg;
                int stopIndex = ((Number) indexArg).intValue();
                m0.u_2 stopComposer = (m0.u_2) composerArg;
                int stopChanged = ((Number) changedArg).intValue();
                int stopFlags = stopChanged;
                if ((stopChanged & 6) == 0) {
                    if (!stopComposer.f(stopScope)) {
                        scopeBit = 2;
                    }
                    stopFlags |= scopeBit;
                }
                if ((stopChanged & 48) == 0) {
                    stopFlags |= stopComposer.d(stopIndex) ? 32 : 16;
                }
                if (stopComposer.O(stopFlags & 1, (stopFlags & 147) != 146)) {
                    RouteStop stop = (RouteStop) this.items.get(stopIndex);
                    stopComposer.X(-1286906555);
                    // Only the low bits (mask 14) of the computed flags are forwarded, ORed with
                    // the fixed 1572864, and the stop and its index are captured in a
                    // StopContentLambda.
                    UiHelpers.AnimatedPlaceTab(stopScope, (PlaceTabState) this.onItemClick, stop.getState(), null, false, null, u0.i_2.c(1402671953, new StopContentLambda(stop, stopIndex, (m0.g0_2) this.onItemChange), stopComposer), stopComposer, (stopFlags & 14) | 1572864);
                    stopComposer.p(false);
                } else {
                    stopComposer.R();
                }
                return Unit.INSTANCE;
        }
    }
}
