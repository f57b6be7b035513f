/*
 * Helpers for com.google.android.gms Tasks. combineTasks derives one task from two by attaching a
 * single CombineCompletionListener to both, and that listener shares a cancellation source and a
 * flag between the two callbacks.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import executors.CallbackRunner;

import listeners.CombineCompletionListener;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskUtils {
    /**
     * Executor on which both continuations in combineTasks run.
     */
    public static final CallbackRunner directExecutor = new CallbackRunner(0);

    // Both tasks report to one shared listener, which completes the returned task.
    public static Task combineTasks(Task task1, Task task2) {
        CancellationTokenSource cts = new CancellationTokenSource();
        // Built on the token from cts, so cancelling cts cancels the returned task if it has not
        // already completed.
        TaskCompletionSource tcs = new TaskCompletionSource(cts.getToken());

        // Starts false and is shared by both callbacks through the one listener.
        AtomicBoolean hasNonCanceledTask = new AtomicBoolean(false);
        CombineCompletionListener combinedListener = new CombineCompletionListener(tcs, hasNonCanceledTask, cts, 7);

        // Both continuations get the same listener instance, so state set by the first finishing
        // task is visible to the second.
        task1.continueWithTask(directExecutor, combinedListener);
        task2.continueWithTask(directExecutor, combinedListener);

        return tcs.getTask();
    }
}
