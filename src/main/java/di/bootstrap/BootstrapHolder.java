/*
 * Builds, once during class initialization, a Koin module holding a single singleton definition
 * for DatabaseUpdater and publishes it as MODULE. The definition is bound to the root scope
 * qualifier, has no named qualifier and no secondary types, and creates its instance through
 * DefinitionFactory(0). The factory is indexed under its primary type before options are applied,
 * so lookups by DatabaseUpdater resolve to this one shared instance.
 */
package di.bootstrap;

import app.database.update.DatabaseUpdater;

import org.koin.core.definition.BeanDefinition;

import org.koin.core.definition.Kind;

import org.koin.core.definition.KoinDefinition;

import org.koin.core.instance.SingleInstanceFactory;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;

import org.koin.core.module.Module;

import org.koin.core.module.dsl.OptionDSLKt;



import org.koin.core.qualifier.Qualifier;

import org.koin.core.registry.ScopeRegistry;

public abstract class BootstrapHolder
{
  public static final Module MODULE;

  static
  {
    Module module = new Module(false);
    DefinitionFactory classLiteralInstantiator = new DefinitionFactory(0);
    Qualifier anyQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
    final Kind kind = Kind.Singleton;

    SingleInstanceFactory dsl = new SingleInstanceFactory(
        new BeanDefinition(anyQualifier, Reflection.getOrCreateKotlinClass(
            DatabaseUpdater.class),
            null,
            classLiteralInstantiator,
            kind,
            EmptyList.INSTANCE)
    );
    module.indexPrimaryType(dsl);

    OptionDSLKt.onOptions(new KoinDefinition(module, dsl), null);

    Unit unit = Unit.INSTANCE;

    MODULE = module;
  }
}
