// Stand-in for Google DataTransport's Transport (com.google.android.datatransport:transport-api, not
// reachable here): where a product hands the events it wants uploaded.
package com.google.android.datatransport;

public interface Transport<T> {
    void schedule(Event<T> event, TransportScheduleCallback callback);
}
