/*
 * A single Function0 class that logs an analytics event and then navigates, with the id chosen at
 * construction selecting the event and route. Ids 0 to 3 map to search, settings, reminders and
 * the card reader, and any other id goes to the MRT map. The event is always logged before
 * navigate is called.
 */
package app.home;

import androidx.navigation.NavController;

import app.services.Analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0 {
    public final int id;
    public final Analytics analytics;
    public final NavController navigator;

    public NavigationAction(Analytics analytics, NavController navigator, int id) {
        this.id = id;
        this.analytics = analytics;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.analytics.logEvent("action_click_search_bar");
                this.navigator.navigate("search_route");
                return Unit.INSTANCE;
            case 1:
                this.analytics.logEvent("action_click_settings");
                this.navigator.navigate("settings_route");
                return Unit.INSTANCE;
            case 2:
                this.analytics.logEvent("action_toggle_live_alerts");
                this.navigator.navigate("reminders_route");
                return Unit.INSTANCE;
            case 3:
                this.analytics.logEvent("action_click_ez_link");
                this.navigator.navigate("talritix_card_reader_route");
                return Unit.INSTANCE;
            // Every id outside 0 to 3, including negative ones, logs the MRT map event and opens
            // mrt_maps_route.
            default:
                this.analytics.logEvent("action_click_mrt_map");
                this.navigator.navigate("mrt_maps_route");
                return Unit.INSTANCE;
        }
    }
}
