package app.buses.ui;

import E2.G_2;
import E2.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Navigation click handlers sharing one class; kind selects the action.
public final class NavActionLambda implements Function0 {

    public final int kind;

    public final G_2 navigator;

    public NavActionLambda(G_2 navController, int kind) {
        this.kind = kind;
        this.navigator = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.navigator.c();
                return Unit.INSTANCE;
            case 1:
                q_2.b(this.navigator, "search_favorites_screen_route");
                return Unit.INSTANCE;
            case 2:
                this.navigator.d();
                return Unit.INSTANCE;
            case 3:
                this.navigator.d();
                return Unit.INSTANCE;
            case 4:
                q_2.b(this.navigator, "search_route");
                return Unit.INSTANCE;
            case 5:
                q_2.b(this.navigator, "search_route");
                return Unit.INSTANCE;
            case 6:
                this.navigator.d();
                return Unit.INSTANCE;
            case 7:
                this.navigator.d();
                return Unit.INSTANCE;
            case 8:
                q_2.b(this.navigator, "search_route");
                return Unit.INSTANCE;
            case 9:
                q_2.b(this.navigator, "search_route");
                return Unit.INSTANCE;
            case 10:
                this.navigator.d();
                return Unit.INSTANCE;
            case 11:
                this.navigator.d();
                return Unit.INSTANCE;
            case 12:
                q_2.b(this.navigator, "taxi_availability_route");
                return Unit.INSTANCE;
            case 13:
                q_2.b(this.navigator, "search_route");
                return Unit.INSTANCE;
            case 14:
                q_2.b(this.navigator, "directions_route");
                return Unit.INSTANCE;
            default:
                this.navigator.d();
                return Unit.INSTANCE;
        }
    }
}
