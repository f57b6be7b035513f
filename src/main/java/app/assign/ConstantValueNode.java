package app.assign;

import kotlin.coroutines.Continuation;

import script.runtime.BaseFunction;

import suspend.ExecutionContext;
import suspend.Expression;

public final class ConstantValueNode extends Expression implements NodeMarker {
    public final BaseFunction value;

    public ConstantValueNode(BaseFunction value) {
        this.value = value;
    }

    @Override
    public final Object evaluate(ExecutionContext ignore, Continuation cont) {
        return this.value;
    }
}
