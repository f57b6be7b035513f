// Stand-in for Google Play services' CancellationToken and CancellationTokenSource
// (play-services-tasks, not reachable here), which kotlinx-coroutines-play-services calls.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class CancellationToken {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean canceled;

    public synchronized boolean isCancellationRequested() {
        return canceled;
    }

    /**
     * This is package-private and takes a Runnable; the library's public method takes an
     * OnTokenCanceledListener.
     */
    synchronized void onCanceledRequested(Runnable listener) {
        if (canceled) listener.run();
        else listeners.add(listener);
    }

    void cancel() {
        List<Runnable> toRun;
        synchronized (this) {
            if (canceled) return;
            canceled = true;
            toRun = new ArrayList<>(listeners);
        }
        for (Runnable r : toRun) r.run();
    }
}
