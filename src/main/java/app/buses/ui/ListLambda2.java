package app.buses.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListLambda2 implements Function2 {

    public final List stops;

    public final List routes;

    public final Function1 onClick;

    public final A0.r_2 modifier;

    public final int changed;

    public final int mask;

    public ListLambda2(List stops, List routes, Function1 onClick, A0.r_2 modifier, int changed, int mask) {
        this.stops = stops;
        this.routes = routes;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        m0.u_2 composer2 = (m0.u_2) composer;
        int key = m0.k_2.v(this.changed | 1);
        WelcomeScreenKt.NearbyBusStopsList(this.stops, this.routes, this.onClick, this.modifier, composer2, key, this.mask);
        return Unit.INSTANCE;
    }
}
