package app.strings;

import common.ConstructorContinuation;

import kotlin.LazyKt;

import lazy.LazyValue;

// Holders whose values are only built on first access.
public abstract class DefaultFactories {
    /**
     * Each field is assigned exactly once in the static block below. As blank static finals,
     * dropping or repeating an assignment there fails compilation.
     */
    public static final LazyValue defaultFactory00;
    public static final LazyValue defaultFactory01;
    public static final LazyValue defaultFactory02;
    public static final LazyValue defaultFactory03;
    public static final LazyValue defaultFactory04;
    public static final LazyValue defaultFactory05;
    public static final LazyValue defaultFactory06;
    public static final LazyValue defaultFactory07;
    public static final LazyValue defaultFactory08;
    public static final LazyValue defaultFactory09;
    public static final LazyValue defaultFactory10;
    public static final LazyValue defaultFactory11;
    public static final LazyValue defaultFactory12;
    public static final LazyValue defaultFactory13;
    public static final LazyValue defaultFactory14;
    public static final LazyValue defaultFactory15;
    public static final LazyValue defaultFactory16;
    public static final LazyValue defaultFactory17;

    static {
        // LazyKt.lazy only stores the provider. Its result is built on the first getValue and
        // reused after that, and it is built once even when several threads ask at the same time.
        defaultFactory00 = LazyKt.lazy(new ConstructorContinuation(18));
        // ResourceEntryProvider takes 0 to 5 here and 6 to 29 in EntityTypeRegistry, with each
        // number used once.
        defaultFactory01 = LazyKt.lazy(new ResourceEntryProvider(5));
        defaultFactory02 = LazyKt.lazy(new ConstructorContinuation(19));
        defaultFactory03 = LazyKt.lazy(new ConstructorContinuation(20));
        defaultFactory04 = LazyKt.lazy(new ConstructorContinuation(21));
        defaultFactory05 = LazyKt.lazy(new ConstructorContinuation(22));
        defaultFactory06 = LazyKt.lazy(new ConstructorContinuation(23));
        defaultFactory07 = LazyKt.lazy(new ConstructorContinuation(24));
        defaultFactory08 = LazyKt.lazy(new ConstructorContinuation(25));
        defaultFactory09 = LazyKt.lazy(new ConstructorContinuation(26));
        defaultFactory10 = LazyKt.lazy(new ConstructorContinuation(27));
        defaultFactory11 = LazyKt.lazy(new ConstructorContinuation(28));
        defaultFactory12 = LazyKt.lazy(new ConstructorContinuation(29));
        defaultFactory13 = LazyKt.lazy(new ResourceEntryProvider(0));
        defaultFactory14 = LazyKt.lazy(new ResourceEntryProvider(1));
        defaultFactory15 = LazyKt.lazy(new ResourceEntryProvider(2));
        defaultFactory16 = LazyKt.lazy(new ResourceEntryProvider(3));
        defaultFactory17 = LazyKt.lazy(new ResourceEntryProvider(4));
    }
}
