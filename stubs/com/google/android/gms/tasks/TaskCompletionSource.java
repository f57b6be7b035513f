// Stand-in for Google Play services' TaskCompletionSource (play-services-tasks, not reachable here):
// the producer side of a Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task.Completable<TResult> task = new Task.Completable<>();

    public TaskCompletionSource() {
    }

    public TaskCompletionSource(CancellationToken token) {
        token.onCanceledRequested(() -> task.complete(null, null, true));
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        // Unlike Play services, which throws DuplicateTaskCompletionException (a subclass of
        // IllegalStateException), this stub throws a plain IllegalStateException.
        if (!task.complete(result, null, false)) throw new IllegalStateException("Task is already complete");
    }

    public void setException(Exception e) {
        if (!task.complete(null, e, false)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null, false);
    }

    public boolean trySetException(Exception e) {
        return task.complete(null, e, false);
    }

    void completeFrom(Task<TResult> other) {
        if (other.isCanceled()) task.complete(null, null, true);
        else if (other.getException() != null) task.complete(null, other.getException(), false);
        else task.complete(other.getResult(), null, false);
    }
}
