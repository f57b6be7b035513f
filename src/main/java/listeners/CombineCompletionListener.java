/*
 * Each instance reports one task's outcome into a TaskCompletionSource that it shares with other
 * listeners. The trySet calls let only the first outcome stick, and later ones are ignored. A
 * shared flag and cancellation source let canceled tasks be counted.
 */
package listeners;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Races two tasks into one: the first to succeed or fail sets the result; once both were canceled,
 * the combined task is canceled too.
 */
public final class CombineCompletionListener implements Continuation {
    public final TaskCompletionSource result;
    /**
     * The first canceled task to arrive sets this flag, and the second finds it already set.
     */
    public final AtomicBoolean otherTaskCanceled;
    public final CancellationTokenSource cancellation;
    public final int kind;

    public CombineCompletionListener(TaskCompletionSource result, AtomicBoolean otherTaskCanceled,
                                     CancellationTokenSource cancellation, int kind) {
        this.result = result;
        this.otherTaskCanceled = otherTaskCanceled;
        this.cancellation = cancellation;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        // A success wins even if the other task was canceled first.
        if (task.isSuccessful()) {
            result.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            result.trySetException(task.getException());
        } else if (otherTaskCanceled.getAndSet(true)) {
            cancellation.cancel();
        }
        // This always completes with null, whatever the task's outcome was.
        return Tasks.forResult(null);
    }
}
