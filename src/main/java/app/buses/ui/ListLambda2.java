/*
 * Repeats a NearbyBusStopsList call with the captured stops, routes, click callback and modifier
 * whenever invoked with a Composer. Unlike the kind-switched lambdas in this package, it keeps the
 * caller's changed and mask values and passes them on.
 */
package app.buses.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListLambda2 implements Function2 {

    public final List stops;

    public final List routes;

    public final Function1 onClick;

    public final Modifier modifier;

    public final int changed;

    public final int mask;

    public ListLambda2(List stops, List routes, Function1 onClick, Modifier modifier, int changed, int mask) {
        this.stops = stops;
        this.routes = routes;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        Composer composer2 = (Composer) composer;
        // Bit 0 is ORed into the saved changed flags before updateChangedFlags: changed 6 becomes
        // 7. mask is forwarded as given.
        int key = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WelcomeScreenKt.NearbyBusStopsList(this.stops, this.routes, this.onClick, this.modifier, composer2, key, this.mask);
        return Unit.INSTANCE;
    }
}
