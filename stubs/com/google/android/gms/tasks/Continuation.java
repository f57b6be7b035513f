// Stand-in for Google Play services' Continuation (play-services-tasks, not reachable here).
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
