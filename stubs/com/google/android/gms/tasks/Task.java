// Stand-in for Google Play services' com.google.android.gms.tasks.Task (play-services-tasks),
// which can't be had here: a pending result that calls its listeners on the given executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);
}
