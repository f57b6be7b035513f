/*
 * Returns the single RouteState.INSTANCE as a ta.b_2 on every call.
 */
package app.model;

public final class ShapeCompanion {
    public final ta.b_2 serializer() {
        return RouteState.INSTANCE;
    }
}
