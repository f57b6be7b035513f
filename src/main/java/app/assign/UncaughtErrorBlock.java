package app.assign;

import script.runtime.PropertyMap;

import kotlin.jvm.functions.Function1;

public final class UncaughtErrorBlock extends UncaughtErrorFunction {
    public UncaughtErrorBlock(String plan, PropertyMap scope, Function1 block) {
        super(plan, scope, block);
    }
}
