/*
 * Returns the single TextSerializer.INSTANCE as a ta.b_2 on every call.
 */
package app.model;

public final class TextCompanion {
    public final ta.b_2 serializer() {
        return TextSerializer.INSTANCE;
    }
}
