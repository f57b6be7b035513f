/*
 * Holds a Koin Module given to the constructor and a DefinitionFactory built with the fixed
 * argument 19.
 */
package app.alarm;

import org.koin.core.module.Module;

import di.bootstrap.DefinitionFactory;

public final class AlarmFactory19 {
    public final Module sink;
    public final DefinitionFactory factory;

    public AlarmFactory19(Module threadPool) {
        this.sink=threadPool;
        this.factory= new DefinitionFactory(19);
    }
}
