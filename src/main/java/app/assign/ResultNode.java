/*
 * Expression node that yields a preset JsAny: execute returns the stored result without reading
 * runtime state. UncaughtErrorFunction uses one as its msg parameter's default.
 */
package app.assign;

import kotlin.coroutines.Continuation;

import io.github.alexzhirkevich.keight.js.JsAny;

import io.github.alexzhirkevich.keight.ScriptRuntime;
import io.github.alexzhirkevich.keight.Expression;

public final class ResultNode extends Expression {
    public final JsAny result;

    public ResultNode(JsAny result) {
        this.result = result;
    }

    @Override
    public final Object execute(ScriptRuntime context, Continuation continuation) {
        return this.result;
    }
}
