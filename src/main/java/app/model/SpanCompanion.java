/*
 * Returns the single SpanSerializer.INSTANCE as a ta.b_2 on every call.
 */
package app.model;

public final class SpanCompanion {
    public final ta.b_2 serializer() {
        return SpanSerializer.INSTANCE;
    }
}
