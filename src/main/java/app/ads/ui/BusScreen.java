/*
 * Two screen choices: BUS_TIMINGS with ordinal 0 and BUS_ROUTE with ordinal 1.
 */
package app.ads.ui;

public enum BusScreen {
    BUS_TIMINGS,
    BUS_ROUTE;

    BusScreen() {
    }
}
