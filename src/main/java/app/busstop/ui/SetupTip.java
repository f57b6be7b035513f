/*
 * Lists five setup tips as enum constants with no fields or methods of their own.
 */
package app.busstop.ui;

public enum SetupTip {
    ADD_BUS_STOP_TO_FAVORITES,
    SHOW_NEARBY_TAXI,
    FAVORITES_TUTORIAL,
    REMINDERS_TUTORIAL,
    NATIVE_AD
}
