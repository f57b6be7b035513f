/*
 * Turns a one-argument callback into a no-argument one by capturing a NearbyBusStopItem and a
 * kind. Each invoke reads the item's bus stop at call time and returns Unit.
 */
package app.buses.ui;

import app.model.BusStop;

import app.transit.NearbyBusStopItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Passes the item's bus stop (kind 0) or its code (other kinds) to the callback.
public final class ValueLambda0 implements Function0 {

    /**
     * Kind 1 and every value other than 0 pass the code String. Only 0 passes the whole BusStop,
     * so onSelect must accept the type its kind sends.
     */
    public final int kind;

    public final Function1 onSelect;

    public final NearbyBusStopItem item;

    public ValueLambda0(Function1 onSelect, NearbyBusStopItem item, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                // item.busStop is read during invoke, not at construction, so the callback gets
                // the stop the item refers to at click time.
                BusStop busStop = this.item.busStop;
                this.onSelect.invoke(busStop);
                return Unit.INSTANCE;
            }
            case 1:
            {
                String busStop2 = this.item.busStop.code;
                this.onSelect.invoke(busStop2);
                return Unit.INSTANCE;
            }
            default:
            {
                String code = this.item.busStop.code;
                this.onSelect.invoke(code);
                return Unit.INSTANCE;
            }
        }
    }
}
