/*
 * Returns the single LayerSerializer.INSTANCE as a ta.b_2 on every call.
 */
package app.model;

public final class LayerCompanion {
    public final ta.b_2 serializer() {
        return LayerSerializer.INSTANCE;
    }
}
