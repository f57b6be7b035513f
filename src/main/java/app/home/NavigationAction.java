package app.home;

import navigation.NavController;
import navigation.NavigationKt;

import services.Analytics;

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
                Analytics.logEvent(this.analytics, "action_click_search_bar");
                NavigationKt.navigate(this.navigator, "search_route");
                return Unit.INSTANCE;
            case 1:
                Analytics.logEvent(this.analytics, "action_click_settings");
                NavigationKt.navigate(this.navigator, "settings_route");
                return Unit.INSTANCE;
            case 2:
                Analytics.logEvent(this.analytics, "action_toggle_live_alerts");
                NavigationKt.navigate(this.navigator, "reminders_route");
                return Unit.INSTANCE;
            case 3:
                Analytics.logEvent(this.analytics, "action_click_ez_link");
                NavigationKt.navigate(this.navigator, "talritix_card_reader_route");
                return Unit.INSTANCE;
            default:
                Analytics.logEvent(this.analytics, "action_click_mrt_map");
                NavigationKt.navigate(this.navigator, "mrt_maps_route");
                return Unit.INSTANCE;
        }
    }
}
