/*
 * Packages the arguments of one of two composable calls and replays that call when invoked with a
 * composer and an Integer. The constructor used fixes mode: the first one sets up a BusStopScreen
 * call, the second a LiveAlertsRoute call. Both share the same ten fields, with the four extra
 * slots holding values of different types per mode, so invoke casts them back according to mode.
 */
package app.busstop.screen;

import app.buses.ui.NavActionLambda;

import app.alerts.ui.ReminderComposablesKt;

import app.favorites.AlarmScheduler;
import app.favorites.FavoritesViewModel;
import app.favorites.RouteViewModel;

import app.ui.content.TripCardLambda;

import analytics.Analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

public final class ContentLambda implements Function2 {

    /**
     * 0 selects BusStopScreen and any other value selects LiveAlertsRoute; it is fixed by which
     * constructor ran, never by the trailing int argument.
     */
    public final int mode;

    public final String title;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    public final Function0 onDismiss;
    /**
     * extraA to extraD are typed Object because their content depends on mode; a value stored by
     * one constructor must only be read back with that mode's casts, or invoke throws
     * ClassCastException.
     */
    public final Object extraA;
    public final Object extraB;
    public final Object extraC;
    public final Object extraD;

    // mode 0
    public ContentLambda(String title, Function1 onSelectStop, Function1 onSelectBus, Function1 onToggleFavorite, Function0 onRetry,
            Function0 onMoreInfo, Analytics analytics, RouteViewModel routeViewModel, FavoritesViewModel favoritesViewModel, int mode) {
        // The mode argument is not read; this constructor always yields mode 0.
        this.mode = 0;
        this.title = title;
        this.onFirst = onSelectStop;
        this.onSecond = onSelectBus;
        this.onThird = onToggleFavorite;
        this.onDismiss = onRetry;
        this.extraA = onMoreInfo;
        this.extraB = analytics;
        this.extraC = routeViewModel;
        this.extraD = favoritesViewModel;
    }

    // mode 1
    public ContentLambda(String title, String apiKey, AlarmScheduler alarmScheduler, Function1 onSetReminder, Function1 onReminderDialog,
            Function1 onRouteDialog, Function0 onRetry, NavActionLambda navAction, TripCardLambda tripCardLambda, int mode) {
        // Likewise mode is forced to 1 whatever is passed, and onFirst to onThird hold the
        // reminder and dialog callbacks in this mode.
        this.mode = 1;
        this.title = title;
        this.extraA = apiKey;
        this.extraB = alarmScheduler;
        this.onFirst = onSetReminder;
        this.onSecond = onReminderDialog;
        this.onThird = onRouteDialog;
        this.onDismiss = onRetry;
        this.extraC = navAction;
        this.extraD = tripCardLambda;
    }

    @Override public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0: {
                Function0 onMoreInfo = (Function0) extraA;
                Analytics analytics = (Analytics) extraB;
                RouteViewModel routeViewModel = (RouteViewModel) extraC;
                FavoritesViewModel favoritesViewModel = (FavoritesViewModel) extraD;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int i = ComposeRuntime.updateChangedFlags(1);
                BusStopScreenKt.BusStopScreen(title, onFirst, onSecond, onThird, onDismiss, onMoreInfo, analytics, routeViewModel, favoritesViewModel, composer, i);
                return Unit.INSTANCE;
            }
            // Every mode other than 0 lands here, though only the second constructor produces one.
            default: {
                String apiKey = (String) extraA;
                AlarmScheduler alarmScheduler = (AlarmScheduler) extraB;
                NavActionLambda navAction = (NavActionLambda) extraC;
                TripCardLambda tripCardLambda = (TripCardLambda) extraD;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int i = ComposeRuntime.updateChangedFlags(1);
                ReminderComposablesKt.LiveAlertsRoute(title, apiKey, alarmScheduler, onFirst, onSecond, onThird, onDismiss, navAction, tripCardLambda, composer, i);
                return Unit.INSTANCE;
            }
        }
    }
}
