/*
 * Contract that maps one array of stack frames to another array of frames.
 */
package debug.trace;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] original);
}
