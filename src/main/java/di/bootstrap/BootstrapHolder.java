package di.bootstrap;

import app.database.update.DatabaseUpdater;

import definition.BeanDefinition;

import definition.DefinitionKind;

import definition.ModuleRegistration;

import instance.ConfigBuilder;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;

import modules.ConfigInitializer;

import app.util.ObjectUtils;

import ui.textfield.util.TextFieldUtils;

import qualifier.Qualifier;

import registry.KoinScopeHolder;

public abstract class BootstrapHolder
{
  public static final ConfigInitializer MODULE;

  static
  {
    ConfigInitializer module = new ConfigInitializer();
    DefinitionFactory classLiteralInstantiator = new DefinitionFactory(0);
    Qualifier anyQualifier = KoinScopeHolder.qualifier;
    final DefinitionKind kind = DefinitionKind.Singleton;

    ConfigBuilder dsl = ObjectUtils.createAndConfigure(
        new BeanDefinition(anyQualifier, Reflection.a(
            DatabaseUpdater.class),
            null,
            classLiteralInstantiator,
            kind,
            EmptyList.INSTANCE),
        module
    );

    TextFieldUtils.registerMapping(new ModuleRegistration(module, dsl), null);

    Unit unit = Unit.INSTANCE;

    MODULE = module;
  }
}
