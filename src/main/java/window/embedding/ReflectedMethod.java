/*
 * Immutable triple of a reflected Method, a target object and an args object, stored as given
 * without invoking anything.
 */
package window.embedding;

import java.lang.reflect.Method;

public final class ReflectedMethod {
    public final Method method;
    public final Object target;
    public final Object args;

    public ReflectedMethod(Method method, Object target, Object args) {
        this.method = method;
        this.target = target;
        this.args = args;
    }
}
