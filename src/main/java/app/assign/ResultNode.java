package app.assign;

import kotlin.coroutines.Continuation;

import script.runtime.JsValue;

import suspend.ExecutionContext;
import suspend.Expression;

public final class ResultNode extends Expression {
    public final JsValue result;

    public ResultNode(JsValue result) {
        this.result = result;
    }

    @Override
    public final Object evaluate(ExecutionContext context, Continuation continuation) {
        return this.result;
    }
}
