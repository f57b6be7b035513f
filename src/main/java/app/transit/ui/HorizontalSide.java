/*
 * Two-value side choice, passed to drawChevrons by ComposeSlotLambda id 0.
 */
package app.transit.ui;

public enum HorizontalSide {

    LEFT,
    RIGHT
}
