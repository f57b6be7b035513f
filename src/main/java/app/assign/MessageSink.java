/*
 * Callback interface that receives a single string message through post.
 */
package app.assign;

public interface MessageSink {
    void post(String message);
}
