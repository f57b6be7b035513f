// Stand-in for Firebase Crashlytics' common Utils (firebase-crashlytics, not reachable here): the
// executor its task helpers continue on.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Utils {
    public static final ExecutorService TASK_CONTINUATION_EXECUTOR_SERVICE = Executors.newSingleThreadExecutor();

    private Utils() {
    }
}
