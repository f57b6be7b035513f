/*
 * Loading state of the bus stop screen carrying an expected bus count, with value equality on that
 * count.
 */
package app.busstop.screen;

public final class LoadingState extends BusState {
    public final int expectedBuses;

    public LoadingState(int expectedBuses) {
        this.expectedBuses = expectedBuses;
    }

    /**
     * Two instances are equal exactly when expectedBuses match, so LoadingState(3) equals any
     * other LoadingState(3); hashCode agrees by hashing the same int.
     */
    @Override public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        LoadingState loadingState = (LoadingState) obj;
        return this.expectedBuses == loadingState.expectedBuses;
    }

    @Override public final int hashCode() {
        return Integer.hashCode(this.expectedBuses);
    }

    @Override public final String toString() {
        return "Loading(expectedBuses=" + this.expectedBuses + ")";
    }
}
