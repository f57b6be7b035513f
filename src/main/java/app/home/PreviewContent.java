/*
 * Compose content lambda that captures the inputs of the home screen preview and, when invoked,
 * passes them to HomeComposables.Preview. It has fewer values than the full screen: no login,
 * download or navigation state, and no view models. As in the root content lambda, the incoming
 * int is unboxed but not passed on. Instead, ComposeRuntime.updateChangedFlags(1) supplies the
 * changed value, so every call hands Preview the same mask.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

import talritix.ui.TalriTixState;

import update.InAppUpdateStatus;

import screens.HomeComposables;

public final class PreviewContent implements Function2 {
    public final boolean isDarkTheme;
    public final TalriTixState appState;
    public final InAppUpdateStatus searchState;
    public final Function0 onSearchClick;
    public final Function1 onSearchChanged;
    public final Function0 onSettingsClick;
    public final Function0 onRemindersClick;
    public final Function0 onMrtMapClick;
    public final Function0 onTalriTixClick;
    public final Function1 onBusStopSelected;
    public final Function1 onBusNumberSelected;
    public final Function1 onBusRouteSelected;
    public final Function1 onStopSelected;
    public final Function1 onBusSelected;
    public final Function0 onRetry;
    public final Function0 onBack;

    /**
     * Stores each argument in the matching final field, so a different preview needs a new
     * instance.
     */
    public PreviewContent(boolean isDarkTheme, TalriTixState appState, InAppUpdateStatus searchState, Function0 onSearchClick, Function1 onSearchChanged, Function0 onSettingsClick, Function0 onRemindersClick, Function0 onMrtMapClick, Function0 onTalriTixClick, Function1 onBusStopSelected, Function1 onBusNumberSelected, Function1 onBusRouteSelected, Function1 onStopSelected, Function1 onBusSelected, Function0 onRetry, Function0 onBack, int flags) {
        this.isDarkTheme = isDarkTheme;
        this.appState = appState;
        this.searchState = searchState;
        this.onSearchClick = onSearchClick;
        this.onSearchChanged = onSearchChanged;
        this.onSettingsClick = onSettingsClick;
        this.onRemindersClick = onRemindersClick;
        this.onMrtMapClick = onMrtMapClick;
        this.onTalriTixClick = onTalriTixClick;
        this.onBusStopSelected = onBusStopSelected;
        this.onBusNumberSelected = onBusNumberSelected;
        this.onBusRouteSelected = onBusRouteSelected;
        this.onStopSelected = onStopSelected;
        this.onBusSelected = onBusSelected;
        this.onRetry = onRetry;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Argument order must follow Preview's parameter list exactly; many adjacent parameters
        // share the types Function0 or Function1, so a swapped pair would still compile but wire
        // the wrong callback.
        HomeComposables.Preview(this.isDarkTheme, this.appState, this.searchState, this.onSearchClick, this.onSearchChanged, this.onSettingsClick, this.onRemindersClick, this.onMrtMapClick, this.onTalriTixClick, this.onBusStopSelected, this.onBusNumberSelected, this.onBusRouteSelected, this.onStopSelected, this.onBusSelected, this.onRetry, this.onBack, composer, ComposeRuntime.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
