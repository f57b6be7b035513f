/*
 * Expression node that returns a fixed JSFunction from execute without reading the runtime or
 * continuation; it matches ConstantValueNode in structure and also carries the NodeMarker tag.
 */
package app.assign;

import kotlin.coroutines.Continuation;

import io.github.alexzhirkevich.keight.js.JSFunction;

import io.github.alexzhirkevich.keight.ScriptRuntime;
import io.github.alexzhirkevich.keight.Expression;

public final class ReturnValueNode extends Expression implements NodeMarker {
    public final JSFunction value;

    public ReturnValueNode(JSFunction value) {
        this.value = value;
    }

    @Override
    public final Object execute(ScriptRuntime context, Continuation continuation) {
        return this.value;
    }
}
