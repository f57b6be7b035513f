/*
 * Captures the arguments of one of sixteen composable calls and replays them when invoked with a
 * composer and a changed value, with the kind selecting the call. Values sit in four Object slots
 * whose meaning depends on the kind and on which constructor filled them, so the casts and
 * argument order in invoke must match the constructor the caller used; a mismatch throws
 * ClassCastException at invoke time. Every branch but kind 4 only checks that the changed argument
 * is an Integer and ignores its value.
 */
package app.ui.content;

import app.buses.ui.SetupUiState;
import app.buses.ui.WelcomeScreenKt;
import app.constraints.SelectLambda;
import app.favorites2.CoordinateResult;
import app.favorites2.FavoritesScreenKt;
import app.favorites2.LocationListResult;
import app.favorites2.PlaceMarker;
import app.maps.GeoPoint;
import app.permissions.PermissionState;
import app.permissions.ui.PermissionCard;
import app.places.UiHelpers;
import app.route.ui.RouteResultsState;
import app.route.ui.RouteScreenKt;
import app.search.SearchFilters;
import app.state.FavoritesState;
import app.theme.ColorTheme;
import app.ui.actions.FavoriteSetupKt;
import app.ui.dialog.SettingsComponentsKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ParamsLambda implements Function2 {

    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int flags;

    /**
     * Generic constructor: second goes to arg4 and third to arg2. The next constructor is more
     * specific, so a call whose third argument has static type Function0 binds there instead and
     * the slots swap; the chosen overload decides where a value lands.
     */
    public ParamsLambda(Object first, Object second, Object third, Object fourth, int changed, int kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg4 = second;
        this.arg2 = third;
        this.arg3 = fourth;
        this.flags = changed;
    }

    /**
     * Here second goes to arg2 and the Function0 action goes to arg4, the reverse of the generic
     * layout.
     */
    public ParamsLambda(Object first, Object second, Function0 action, Object fourth, int changed, int kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg2 = second;
        this.arg4 = action;
        this.arg3 = fourth;
        this.flags = changed;
    }

    /**
     * Fixes kind 5, the theme settings section, with onChange in arg3 and the action in arg4.
     */
    public ParamsLambda(SearchFilters searchFilters, ColorTheme colorTheme, Function1 onChange, Function0 action, int changed) {
        this.kind = 5;
        this.arg1 = searchFilters;
        this.arg2 = colorTheme;
        this.arg3 = onChange;
        this.arg4 = action;
        this.flags = changed;
    }

    /**
     * Fixes kind 4; flags holds the selected value rather than a changed mask, and the list goes
     * to arg4.
     */
    public ParamsLambda(Map map, int selected, List list, Function1 onSelect, m0.g0_2 holder) {
        this.kind = 4;
        this.arg1 = map;
        this.flags = selected;
        this.arg4 = list;
        this.arg2 = onSelect;
        this.arg3 = holder;
    }

    /**
     * Fixes kind 7, placing the action in arg4 and the modifier in arg1.
     */
    public ParamsLambda(Function0 action, A0.r_2 modifier, D1.B_2 itemSource, u0.d_2 contentSlot, int changed) {
        this.kind = 7;
        this.arg4 = action;
        this.arg1 = modifier;
        this.arg2 = itemSource;
        this.arg3 = contentSlot;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m0.u_2 composer = (m0.u_2) composerArg;
        switch (this.kind) {
            // Kinds 0 to 3, 6 and 8 upward come only from the two generic constructors, so the
            // caller's kind argument must match the types placed in the slots.
            case 0:
                ((Integer) changedArg).intValue();
                SearchScreenKt.SearchFilterChips((StateHolder) this.arg1, (Function0) this.arg4, (Function0) this.arg2, (Function0) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changedArg).intValue();
                SearchScreenKt.BusStopDetailsContent((BusStopDetails) this.arg1, (Function1) this.arg4, (Function1) this.arg2, (Function1) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) changedArg).intValue();
                FavoriteSetupKt.searchResultsList((List) this.arg1, (Function1) this.arg2, (Function0) this.arg4, (Function1) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) changedArg).getClass();
                SettingsComponentsKt.SettingsItem((String) this.arg1, (String) this.arg2, (Function0) this.arg4, (A0.r_2) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                // Only kind 4 uses the changed value. Example: changed 3 gives bit 0 = 1 and low
                // bits 3, which is not 2, so the second test is true; changed 2 makes it false.
                int changed = ((Integer) changedArg).intValue();
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    Function1 onSelect = (Function1) this.arg2;
                    m0.g0_2 holder = (m0.g0_2) this.arg3;
                    boolean callbackChanged = composer.f(onSelect);
                    Object remembered = composer.L();
                    // A new SelectLambda (variant 6) is built and passed to composer.h0 when
                    // composer.f(onSelect) is true or composer.L() returned m0.p_2.a; otherwise
                    // the object from L() is reused.
                    if (callbackChanged || remembered == m0.p_2.a) {
                        remembered = new SelectLambda(6, onSelect, holder);
                        composer.h0(remembered);
                    }
                    // Passes flags as the selected value and 0 as the last argument, with no mask
                    // derived from the input.
                    SettingsComponentsKt.SelectableOptionList((Map) this.arg1, this.flags, (List) this.arg4, (Function1) remembered, composer, 0);
                } else {
                    // Reached when composer.O returns false; no list call is made in this branch.
                    composer.R();
                }
                return Unit.INSTANCE;
            case 5:
                ((Integer) changedArg).intValue();
                SettingsComponentsKt.ThemeSettingsSection((SearchFilters) this.arg1, (ColorTheme) this.arg2, (Function1) this.arg3, (Function0) this.arg4, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 6:
                ((Integer) changedArg).getClass();
                WelcomeScreenKt.WelcomeProgress((SetupUiState) this.arg1, (Function0) this.arg4, (Function0) this.arg2, (A0.r_2) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 7:
                ((Integer) changedArg).getClass();
                i0.i_2.d((Function0) this.arg4, (A0.r_2) this.arg1, (D1.B_2) this.arg2, (u0.d_2) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 8:
                ((Integer) changedArg).getClass();
                i0.H0_2.b((i0.S_2) this.arg1, (i0.y1_2) this.arg4, (i0.T2_2) this.arg2, (u0.d_2) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 9:
                ((Integer) changedArg).getClass();
                UiHelpers.PlacesMap((GeoPoint) this.arg1, (List) this.arg4, (GeoPoint) this.arg2, (Function2) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 10:
                ((Integer) changedArg).intValue();
                RouteScreenKt.RouteResults((RouteResultsState) this.arg1, (Function1) this.arg4, (Function3) this.arg2, (Function2) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            // Here arg1 is the receiver, and the other three slots become its first arguments in
            // the order arg4, arg2, arg3.
            case 11:
                ((Integer) changedArg).intValue();
                ((u0.d_2) this.arg1).i(this.arg4, this.arg2, this.arg3, composer, m0.k_2.v(this.flags) | 1);
                return Unit.INSTANCE;
            case 12:
                ((Integer) changedArg).getClass();
                FavoritesScreenKt.editNameDialog((FavoritesState) this.arg1, (PlaceMarker) this.arg4, (Function1) this.arg2, (A0.r_2) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 13:
                ((Integer) changedArg).getClass();
                FavoritesScreenKt.editStopNameDialog((FavoritesState) this.arg1, (CoordinateResult) this.arg4, (Function1) this.arg2, (A0.r_2) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            case 14:
                ((Integer) changedArg).getClass();
                FavoritesScreenKt.editFavoritesScreen((LocationListResult) this.arg1, (Function0) this.arg4, (Function2) this.arg2, (A0.r_2) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
            // Every kind not listed above, including 15, negative values and larger values, calls
            // PermissionCard.Content.
            default:
                ((Integer) changedArg).getClass();
                PermissionCard.Content((Boolean) this.arg1, this.arg4, (PermissionState) this.arg2, (Function1) this.arg3, composer, m0.k_2.v(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
