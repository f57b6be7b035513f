package app.tasks;

import callbacks.TaskCallbackWrapper;

import d5.s;

import app.places.UiHelpers;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final ExecutorService executor;
    public s tail;
    public final Object lock;

    public SerialExecutor(ExecutorService executorService) {
        this.executor = executorService;
        this.lock = new Object();
        this.tail = UiHelpers.completedTask(null);
    }

    // Chains the runnable after the previously enqueued work.
    public final s enqueue(Runnable runnable) {
        s task;
        synchronized (this.lock) {
            task = this.tail.g(this.executor, new TaskCallbackWrapper(runnable, 20));
            this.tail = task;
        }
        return task;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
