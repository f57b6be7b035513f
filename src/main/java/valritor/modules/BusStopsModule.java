/*
 * Builds one ConfigInitializer when the class is first initialized, by passing a fresh instance to
 * ModuleLambda(22).configure, and shares it through module.
 */
package valritor.modules;

import lambdas.ModuleLambda;

import config.ConfigInitializer;

public abstract class BusStopsModule {
    public static final ConfigInitializer module;

    static {
        ModuleLambda moduleLambda = new ModuleLambda(22);
        ConfigInitializer initializer = new ConfigInitializer();
        moduleLambda.configure(initializer);
        module = initializer;
    }
}
