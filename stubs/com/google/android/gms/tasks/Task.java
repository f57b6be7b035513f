// Stand-in for Google Play services' Tasks API (com.google.android.gms:play-services-tasks, not
// reachable here): a Task completes once with a result, an exception or cancellation, and runs the
// listeners and continuations added to it on the executors they were given.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return addOnCompleteListener(executor, task -> {
            if (task.isSuccessful()) listener.onSuccess(task.getResult());
        });
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addOnCompleteListener(executor, task -> {
            if (!task.isSuccessful() && task.getException() != null) listener.onFailure(task.getException());
        });
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        TaskCompletionSource<TContinuationResult> next = new TaskCompletionSource<>();
        addOnCompleteListener(executor, task -> {
            try {
                continuation.then(task).addOnCompleteListener(Runnable::run, next::completeFrom);
            } catch (Exception e) {
                // A RuntimeExecutionException thrown here, such as getResult throws for a failed
                // task, fails next with that wrapper. The library unwraps it and fails next with
                // its cause.
                next.setException(e);
            }
        });
        return next.getTask();
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            Executor executor, SuccessContinuation<TResult, TContinuationResult> continuation) {
        return continueWithTask(executor, task -> {
            if (!task.isSuccessful()) {
                TaskCompletionSource<TContinuationResult> failed = new TaskCompletionSource<>();
                failed.completeFrom((Task) task);
                return failed.getTask();
            }
            return continuation.then(task.getResult());
        });
    }

    /** The one implementation: state guarded by its own lock, listeners run once it completes. */
    static final class Completable<TResult> extends Task<TResult> {
        private final Object lock = new Object();
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private boolean canceled;
        private TResult result;
        private Exception exception;

        boolean complete(TResult result, Exception exception, boolean canceled) {
            List<Runnable> toRun;
            synchronized (lock) {
                if (complete) return false;
                this.complete = true;
                this.result = result;
                this.exception = exception;
                this.canceled = canceled;
                toRun = new ArrayList<>(pending);
                pending.clear();
            }
            for (Runnable r : toRun) r.run();
            return true;
        }

        @Override public boolean isComplete() { synchronized (lock) { return complete; } }

        @Override public boolean isSuccessful() { synchronized (lock) { return complete && !canceled && exception == null; } }

        @Override public boolean isCanceled() { synchronized (lock) { return canceled; } }

        @Override public Exception getException() { synchronized (lock) { return exception; } }

        @Override
        public TResult getResult() {
            synchronized (lock) {
                if (!complete) throw new IllegalStateException("Task is not yet complete");
                if (canceled) throw new CancellationException();
                if (exception != null) throw new RuntimeExecutionException(exception);
                return result;
            }
        }

        @Override
        public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
            Runnable call = () -> executor.execute(() -> listener.onComplete(this));
            synchronized (lock) {
                if (!complete) {
                    pending.add(call);
                    return this;
                }
            }
            call.run();
            return this;
        }
    }

    static final class CancellationException extends java.util.concurrent.CancellationException {
        CancellationException() { super("Task is already canceled"); }
    }
}
