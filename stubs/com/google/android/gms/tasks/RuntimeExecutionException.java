// Stand-in for Google Play services' RuntimeExecutionException (play-services-tasks, not reachable
// here): what Task.getResult throws for a failed task, wrapping its exception.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
