package app.tasks;

import d5.k_2;
import d5.l;
import d5.s;

import executors.CallbackRunner;

import listeners.CombineCompletionListener;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskUtils {
    public static final CallbackRunner directExecutor = new CallbackRunner(0);

    // Both tasks report to one shared listener, which completes the returned task.
    public static s combineTasks(k_2 task1, k_2 task2) {
        d5.b_2 cts = new d5.b_2();
        l tcs = new l(cts.a);

        AtomicBoolean hasNonCanceledTask = new AtomicBoolean(false);
        CombineCompletionListener combinedListener = new CombineCompletionListener(tcs, hasNonCanceledTask, cts, 7);

        task1.g(directExecutor, combinedListener);
        task2.g(directExecutor, combinedListener);

        return tcs.a;
    }
}
