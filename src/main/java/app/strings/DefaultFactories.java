/*
 * Eighteen public Lazy holders are set up once, when the class is initialized. Each wraps an
 * initializer object built from an int argument, and its value is made only when a caller first
 * calls getValue on that holder. Twelve holders take ConstructorContinuation with arguments 18
 * through 29, and six take ResourceEntryProvider with 0 through 5. No method of this class reads
 * them.
 */
package app.strings;

import common.ConstructorContinuation;

import kotlin.LazyKt;

import kotlin.Lazy;

// Holders whose values are only built on first access.
public abstract class DefaultFactories {
    /**
     * Field numbers follow the order of assignment in the static block, not the initializer
     * argument, so defaultFactory01 holds ResourceEntryProvider(5) while defaultFactory13 holds
     * ResourceEntryProvider(0).
     */
    public static final Lazy defaultFactory00;
    public static final Lazy defaultFactory01;
    public static final Lazy defaultFactory02;
    public static final Lazy defaultFactory03;
    public static final Lazy defaultFactory04;
    public static final Lazy defaultFactory05;
    public static final Lazy defaultFactory06;
    public static final Lazy defaultFactory07;
    public static final Lazy defaultFactory08;
    public static final Lazy defaultFactory09;
    public static final Lazy defaultFactory10;
    public static final Lazy defaultFactory11;
    public static final Lazy defaultFactory12;
    public static final Lazy defaultFactory13;
    public static final Lazy defaultFactory14;
    public static final Lazy defaultFactory15;
    public static final Lazy defaultFactory16;
    public static final Lazy defaultFactory17;

    static {
        // LazyKt.lazy with a single argument uses Kotlin's synchronized mode, so concurrent first
        // reads run the initializer at most once and later reads get the cached object. If the
        // initializer throws, the exception reaches the reader and the holder stays unset.
        defaultFactory00 = LazyKt.lazy(new ConstructorContinuation(18));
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
