/*
 * Captures the full argument list of one of two large composables, a search screen or a map view,
 * and replays it when the composer invokes this object. Kind 0 calls SearchContent and any other
 * kind calls MapContent. The ten fields are shared between both argument lists, so their names
 * match neither list closely, and invoke casts each one back to the type its branch needs.
 */
package app.ui.content;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.cymerio.lambda.MapController;
import app.maps2.LatLng2;
import app.mapview.Awaiter;
import app.markers.MarkerMap;
import app.runner.Modifier2;
import app.runtime.ComposeRuntime;
import app.runtime.UiComposer;
import app.transitdata.ListWrapper;

public final class FormContent implements Function2 {
    /**
     * Field meaning by kind: owner holds the StateHolder or Modifier2, source a Function1 or
     * MapController, renderer a Function1 or the first ListWrapper, theme a Function0 or
     * MarkerMap, store a Function0 or LatLng2, and tracker a Function0 or the second ListWrapper.
     */
    public final Object owner;
    public final Object source;
    public final Object renderer;
    public final Object theme;
    public final Object store;
    public final Object tracker;
    public final Function1 onEvent;
    public final Function1 onChange;
    public final Function content;
    /**
     * Caller's flags; bit 0 is forced on before they reach updateFlags, so 6 becomes 7.
     */
    public final int bits;
    // selects which composable this lambda renders
    public final int kind;

    /**
     * Sets kind 0 and stores the arguments in the same order SearchContent takes them.
     */
    public FormContent(StateHolder stateHolder, Function1 onEvent, Function0 theme, Function1 onChange, Function1 source, Function1 renderer, Function0 store, Function0 tracker, Function0 content, int bits) {
        this.kind = 0;
        this.owner = stateHolder;
        this.onEvent = onEvent;
        this.theme = theme;
        this.onChange = onChange;
        this.source = source;
        this.renderer = renderer;
        this.store = store;
        this.tracker = tracker;
        this.content = content;
        this.bits = bits;
    }

    /**
     * Sets kind 1, though invoke treats every nonzero kind alike. The map arguments fill the
     * fields in MapContent's parameter order.
     */
    public FormContent(Modifier2 modifier, MapController mapController, ListWrapper firstList, MarkerMap markerMap, LatLng2 latLng, ListWrapper secondList, Function1 onEvent, Function1 onChange, Function2 content, int bits) {
        this.kind = 1;
        this.owner = modifier;
        this.source = mapController;
        this.renderer = firstList;
        this.theme = markerMap;
        this.store = latLng;
        this.tracker = secondList;
        this.onEvent = onEvent;
        this.onChange = onChange;
        this.content = content;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        UiComposer composer = (UiComposer) composerObj;
        ((Integer) changedObj).intValue();
        switch (this.kind) {
            case 0:
                SearchScreenKt.SearchContent((StateHolder) this.owner, this.onEvent, (Function0) this.theme, this.onChange, (Function1) this.source, (Function1) this.renderer, (Function0) this.store, (Function0) this.tracker, (Function0) this.content, composer, ComposeRuntime.updateFlags(this.bits | 1));
                return Unit.INSTANCE;
            default:
                Awaiter.MapContent((Modifier2) this.owner, (MapController) this.source, (ListWrapper) this.renderer, (MarkerMap) this.theme, (LatLng2) this.store, (ListWrapper) this.tracker, this.onEvent, this.onChange, (Function2) this.content, composer, ComposeRuntime.updateFlags(this.bits | 1));
                return Unit.INSTANCE;
        }
    }
}
