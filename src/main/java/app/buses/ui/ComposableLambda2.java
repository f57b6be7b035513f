package app.buses.ui;

import i0.h1_2;
import i0.i1_2;

import app.transit.NearbyBusStopItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Two composable lambdas sharing one class; kind selects which one runs.
public final class ComposableLambda2 implements Function2 {

    public final int kind;

    public final Object subject;

    public final boolean selected;

    public final boolean enabled;

    public final Object payload;

    public final A0.r_2 modifier;

    public ComposableLambda2(NearbyBusStopItem nearbyBusStopItem, boolean selected, boolean enabled, Function1 onClick, A0.r_2 m, int changed) {
        this.kind = 0;
        this.subject = nearbyBusStopItem;
        this.selected = selected;
        this.enabled = enabled;
        this.payload = onClick;
        this.modifier = m;
    }

    public ComposableLambda2(boolean selected, Function0 switchClick, A0.r_2 onSwitchChange, boolean enabled, h1_2 state, int changed) {
        this.kind = 1;
        this.selected = selected;
        this.subject = switchClick;
        this.modifier = onSwitchChange;
        this.enabled = enabled;
        this.payload = state;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        switch (this.kind) {
            case 0:
            {
                m0.u_2 composer2 = (m0.u_2) composer;
                int key = m0.k_2.v(24577);
                WelcomeScreenKt.NearbyBusStopItemRow((NearbyBusStopItem) this.subject, this.selected, this.enabled, (Function1) this.payload, this.modifier, composer2, key);
                return Unit.INSTANCE;
            }
            default:
            {
                m0.u_2 composer2 = (m0.u_2) composer;
                int key = m0.k_2.v(1);
                i1_2.a(this.selected, (Function0) this.subject, this.modifier, this.enabled, (h1_2) this.payload, composer2, key);
                return Unit.INSTANCE;
            }
        }
    }
}
