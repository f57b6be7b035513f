package executors;

import java.util.concurrent.Executor;

/** Runs task callbacks on the thread that completes the task. */
public final class CallbackRunner implements Executor {
    public final int kind;

    public CallbackRunner(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        // Runs the callback at once on the calling thread, with no queue.
        command.run();
    }
}
