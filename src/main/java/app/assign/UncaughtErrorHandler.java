package app.assign;

import script.runtime.PropertyMap;

import kotlin.jvm.functions.Function1;

public final class UncaughtErrorHandler extends UncaughtErrorFunction {

    public UncaughtErrorHandler(String plan, PropertyMap scope, Function1 handler) {
        super(plan, scope, handler);
    }
}
