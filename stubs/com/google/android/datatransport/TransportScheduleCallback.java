// Stand-in for Google DataTransport's TransportScheduleCallback (transport-api, not reachable here):
// told whether an event was scheduled, with the error when it was not.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
    void onSchedule(Exception error);
}
