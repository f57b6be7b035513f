/*
 * Runs work on a wrapped ExecutorService in two ways. enqueue attaches each runnable, wrapped in
 * TaskCallbackWrapper, as a continuation of the task from the previous enqueue. execute submits
 * directly, with no ordering against that chain. The tail task and its lock are the shared state
 * behind the chain.
 */
package app.tasks;

import callbacks.TaskCallbackWrapper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final ExecutorService executor;
    /**
     * Starts as an already-completed task, so the first enqueue has no earlier work to follow.
     */
    public Task tail;
    public final Object lock;

    public SerialExecutor(ExecutorService executorService) {
        this.executor = executorService;
        this.lock = new Object();
        this.tail = Tasks.forResult(null);
    }

    // Chains the runnable after the previously enqueued work.
    public final Task enqueue(Runnable runnable) {
        Task task;
        // Reading and replacing tail under one lock stops two concurrent calls from chaining onto
        // the same predecessor.
        synchronized (this.lock) {
            task = this.tail.continueWithTask(this.executor, new TaskCallbackWrapper(runnable, 20));
            this.tail = task;
        }
        return task;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
