/*
 * Returns the single StyleSerializer.INSTANCE as a ta.b_2 on every call.
 */
package app.model;

public final class StyleCompanion {
    public final ta.b_2 serializer() {
        return StyleSerializer.INSTANCE;
    }
}
