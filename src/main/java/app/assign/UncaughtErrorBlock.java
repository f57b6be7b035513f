/*
 * JSErrorFunction subclass that forwards its name, scope and block directly to the library
 * constructor, adding no behaviour.
 */
package app.assign;

import io.github.alexzhirkevich.keight.expressions.JSErrorFunction;
import io.github.alexzhirkevich.keight.js.JSError;
import io.github.alexzhirkevich.keight.js.JsObjectImpl;

import kotlin.jvm.functions.Function1;

public final class UncaughtErrorBlock extends JSErrorFunction<JSError> {
    public UncaughtErrorBlock(String plan, JsObjectImpl scope, Function1 block) {
        super(plan, scope, block);
    }
}
