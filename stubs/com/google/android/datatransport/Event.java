// Stand-in for Google DataTransport's Event (transport-api, not reachable here): a payload with its
// upload priority.
package com.google.android.datatransport;

public final class Event<T> {
    private final T payload;
    private final Priority priority;

    private Event(T payload, Priority priority) {
        this.payload = payload;
        this.priority = priority;
    }

    public static <T> Event<T> ofUrgent(T payload) {
        return new Event<>(payload, Priority.HIGHEST);
    }

    public T getPayload() {
        return payload;
    }

    public Priority getPriority() {
        return priority;
    }
}
