/*
 * Progress callback that publishes a LocationResultFound for one city into the DatabaseUpdater's
 * updateState flow. Kind 0 maps the reported fraction into the first half, kind 1 into the second
 * half capped at 0.98, and any other kind publishes a fixed 0.99.
 */
package app.database.update;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.database.state.LocationResultFound;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.model.City;

public final class AlphaUpdater implements Function1 {
    public final DatabaseUpdater model;
    public final City target;
    public final int kind; // selects how the reported progress is mapped
    public AlphaUpdater(DatabaseUpdater model, City target, int kind) {
        this.kind = kind;
        this.model = model;
        this.target = target;
    }


    @Override
    public final Object invoke(Object update) {
        switch(this.kind) {
            case 0:
                // Input 0..1 becomes 0..0.5, for example 0.6 reports 0.3.
                float f = (float) update;
                MutableStateFlow stateFlow = this.model.updateState;
                City city = this.target;
                Object oldState;
                // The compare-and-set loop retries until no other writer changed the flow between
                // read and write; the new state never depends on the old one.
                do {
                    oldState = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(oldState, new LocationResultFound(city, f * 0.5f)));
                return Unit.INSTANCE;
            case 1:
                f = (float) update;
                stateFlow = this.model.updateState;
                city = this.target;
                float progress;
                do {
                    oldState = stateFlow.getValue();
                    // Example: 0.9 gives 0.95, while 1.0 gives 1.0 and is clamped to 0.98, so in
                    // these paths only the default kind reports 0.99.
                    float scaled = f * 0.5f + 0.5f;
                    progress = scaled;
                    if (scaled > 0.98f) {
                        progress = 0.98f;
                    }
                } while (!stateFlow.compareAndSet(oldState, new LocationResultFound(city, progress)));

                return Unit.INSTANCE;
            // Ignores the update value entirely.
            default:
                stateFlow = this.model.updateState;
                city = this.target;
                do {
                    oldState = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(oldState, new LocationResultFound(city, 0.99f)));
                return Unit.INSTANCE;
        }
    }
}
