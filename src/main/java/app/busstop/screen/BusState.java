/*
 * Abstract base for the bus stop screen's states, such as LoadingState.
 */
package app.busstop.screen;

public abstract class BusState {}
