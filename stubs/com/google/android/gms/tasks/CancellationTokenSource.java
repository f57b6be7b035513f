// Stand-in for Google Play services' CancellationTokenSource (play-services-tasks, not reachable
// here), which kotlinx-coroutines-play-services calls.
package com.google.android.gms.tasks;

public class CancellationTokenSource {
    private final CancellationToken token = new CancellationToken();

    public CancellationToken getToken() {
        return token;
    }

    public void cancel() {
        token.cancel();
    }
}
