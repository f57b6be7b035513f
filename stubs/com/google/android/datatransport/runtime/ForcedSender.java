// Stand-in for Google DataTransport's ForcedSender (transport-runtime, not reachable here): forces the
// runtime to upload what a transport has queued. No DataTransport runtime exists here, so no transport
// is one of its own, and it answers as the real one does for a foreign transport: it logs and returns.
package com.google.android.datatransport.runtime;

import android.util.Log;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transport;

public final class ForcedSender {
    private ForcedSender() {
    }

    public static void sendBlocking(Transport<?> transport, Priority priority) {
        Log.w("ForcedSender", "Expected instance of `TransportImpl`, got `" + transport + "`.");
    }
}
