/*
 * Same shape as UncaughtErrorBlock: a JSErrorFunction subclass passing its name, scope and handler
 * straight to the library constructor.
 */
package app.assign;

import io.github.alexzhirkevich.keight.expressions.JSErrorFunction;
import io.github.alexzhirkevich.keight.js.JSError;
import io.github.alexzhirkevich.keight.js.JsObjectImpl;

import kotlin.jvm.functions.Function1;

public final class UncaughtErrorHandler extends JSErrorFunction<JSError> {

    public UncaughtErrorHandler(String plan, JsObjectImpl scope, Function1 handler) {
        super(plan, scope, handler);
    }
}
