package app.assign;

import kotlin.coroutines.Continuation;

import script.runtime.BaseFunction;

import suspend.ExecutionContext;
import suspend.Expression;

public final class ReturnValueNode extends Expression implements NodeMarker {
    public final BaseFunction value;

    public ReturnValueNode(BaseFunction value) {
        this.value = value;
    }

    @Override
    public final Object evaluate(ExecutionContext context, Continuation continuation) {
        return this.value;
    }
}
