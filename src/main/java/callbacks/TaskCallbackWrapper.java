package callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Runs the work queued after a task once that task is done, whatever its outcome. */
public final class TaskCallbackWrapper implements Continuation {
    public final Runnable work;
    public final int kind;

    public TaskCallbackWrapper(Runnable work, int kind) {
        this.work = work;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        // Runs on success, failure or cancellation alike; the task's result is ignored and the
        // chain gets null.
        work.run();
        return Tasks.forResult(null);
    }
}
