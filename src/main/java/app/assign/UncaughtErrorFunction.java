/*
 * Script function that reports an uncaught error through a Kotlin callback: it declares one
 * parameter msg, defaulting to "Uncaught " plus plan, and call hands the first argument, or
 * fallback text, to handler.
 */
package app.assign;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import app.favorites.BranchSuspendLambda;
import app.util.ObjectUtils;

import helpers.Collections2;

import script.runtime.BaseFunction;
import script.runtime.PropertyMap;
import script.runtime.SerializerUtils;

import suspend.ExecutionContext;
import suspend.ExpressionFactory;

import lists.ListUtils;

public class UncaughtErrorFunction extends BaseFunction {
    public final Function1 handler;

    public UncaughtErrorFunction(String plan, PropertyMap scope, Function1 handler) {
        super(plan, ListUtils.listOf(SerializerUtils.createParam("msg", new ResultNode(Collections2.toJsValue("Uncaught ".concat(plan))), 2)), new ExpressionFactory(new BranchSuspendLambda(handler, null, 8)), false, false, null, scope, null, 184);
        this.handler = handler;
    }

    @Override
    public final Object call(List block, ExecutionContext msg, Continuation continuation) {
        Object result;
        // With an empty argument list the message becomes "Uncaught " joined to the function's
        // name, so handler still gets text.
        if(block.size() > 0) {
            result = block.get(0);
        }else{
            result = ObjectUtils.appendString("Uncaught ", name);
        }
        // Whatever handler returns becomes the result of the call.
        return this.handler.invoke(result);
    }
}
