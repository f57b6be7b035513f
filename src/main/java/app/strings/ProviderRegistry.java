/*
 * Thirty-one public Lazy holders are filled in one static block, and four of them are returned
 * through getters, cast to Compose Multiplatform's org.jetbrains.compose.resources.StringResource.
 * Twenty-four holders wrap StringResourceSupplier4, and across the block its arguments 0 through
 * 29 each appear once. StringResourceSupplier3 takes 26 through 29, the values ViewTypeRegistry
 * does not use, and BusRouteRows takes 0 through 2. Nothing is built until a getter or another
 * reader calls getValue on a holder.
 */
package app.strings;

import org.jetbrains.compose.resources.StringResource;

import kotlin.LazyKt;

import kotlin.Lazy;

// Lazily built string resources; some holders are created without being kept.
public abstract class ProviderRegistry {
    /**
     * Field numbers follow assignment order, not arguments: providerA10 holds
     * StringResourceSupplier4(7), while providerA02 holds argument 10.
     */
    public static final Lazy providerA00;
    public static final Lazy providerA01;
    public static final Lazy providerA02;
    public static final Lazy providerA03;
    public static final Lazy providerA04;
    public static final Lazy providerA05;
    public static final Lazy providerA06;
    public static final Lazy providerA07;
    public static final Lazy providerA08;
    public static final Lazy providerA09;
    public static final Lazy providerA10;
    public static final Lazy providerA11;
    public static final Lazy providerA12;
    public static final Lazy providerA13;
    public static final Lazy providerA14;
    public static final Lazy providerA15;
    public static final Lazy providerA16;
    public static final Lazy providerA17;
    public static final Lazy providerA18;
    public static final Lazy providerA19;
    public static final Lazy providerA20;
    public static final Lazy providerA21;
    public static final Lazy providerA22;
    public static final Lazy providerA23;
    public static final Lazy providerA24;
    public static final Lazy providerA25;
    public static final Lazy providerA26;
    public static final Lazy providerA27;
    public static final Lazy providerA28;
    public static final Lazy providerA29;
    public static final Lazy providerA30;

    static {
        providerA00 = LazyKt.lazy(new StringResourceSupplier3(26));
        providerA01 = LazyKt.lazy(new StringResourceSupplier3(28));
        providerA02 = LazyKt.lazy(new StringResourceSupplier4(10));
        providerA03 = LazyKt.lazy(new StringResourceSupplier4(19));
        providerA04 = LazyKt.lazy(new StringResourceSupplier4(20));
        providerA05 = LazyKt.lazy(new StringResourceSupplier4(21));
        providerA06 = LazyKt.lazy(new StringResourceSupplier4(22));
        providerA07 = LazyKt.lazy(new StringResourceSupplier4(23));
        providerA08 = LazyKt.lazy(new StringResourceSupplier4(24));
        providerA09 = LazyKt.lazy(new StringResourceSupplier4(25));
        providerA10 = LazyKt.lazy(new StringResourceSupplier4(7));
        providerA11 = LazyKt.lazy(new StringResourceSupplier4(18));
        providerA12 = LazyKt.lazy(new StringResourceSupplier4(26));
        providerA13 = LazyKt.lazy(new StringResourceSupplier4(27));
        providerA14 = LazyKt.lazy(new StringResourceSupplier4(28));
        providerA15 = LazyKt.lazy(new StringResourceSupplier4(29));
        // Among these files, BusRouteRows appears only here, with arguments 0, 1 and 2 in holders
        // providerA16 to providerA18.
        providerA16 = LazyKt.lazy(new BusRouteRows(0));
        providerA17 = LazyKt.lazy(new BusRouteRows(1));
        providerA18 = LazyKt.lazy(new BusRouteRows(2));
        providerA19 = LazyKt.lazy(new StringResourceSupplier3(27));
        providerA20 = LazyKt.lazy(new StringResourceSupplier3(29));
        providerA21 = LazyKt.lazy(new StringResourceSupplier4(0));
        providerA22 = LazyKt.lazy(new StringResourceSupplier4(1));
        providerA23 = LazyKt.lazy(new StringResourceSupplier4(2));
        providerA24 = LazyKt.lazy(new StringResourceSupplier4(3));
        LazyKt.lazy(new StringResourceSupplier4(4));
        LazyKt.lazy(new StringResourceSupplier4(5));
        providerA25 = LazyKt.lazy(new StringResourceSupplier4(6));
        providerA26 = LazyKt.lazy(new StringResourceSupplier4(8));
        providerA27 = LazyKt.lazy(new StringResourceSupplier4(9));
        providerA28 = LazyKt.lazy(new StringResourceSupplier4(11));
        providerA29 = LazyKt.lazy(new StringResourceSupplier4(12));
        providerA30 = LazyKt.lazy(new StringResourceSupplier4(13));
        LazyKt.lazy(new StringResourceSupplier4(14));
        LazyKt.lazy(new StringResourceSupplier4(15));
        LazyKt.lazy(new StringResourceSupplier4(16));
        LazyKt.lazy(new StringResourceSupplier4(17));
    }

    /**
     * The first call runs StringResourceSupplier4(27) through providerA13 and caches the result.
     * The other registries cast to text.StringResource, but this cast targets the Compose
     * resources type, so an initializer that returns any other type fails here with
     * ClassCastException.
     */
    public static final StringResource getProvider00() {
        return (StringResource) providerA13.getValue();
    }

    /**
     * Reads providerA15, the StringResourceSupplier4(29) holder.
     */
    public static final StringResource getProvider01() {
        return (StringResource) providerA15.getValue();
    }

    /**
     * Reads providerA25, built from StringResourceSupplier4(6).
     */
    public static final StringResource getProvider02() {
        return (StringResource) providerA25.getValue();
    }

    /**
     * Reads providerA26, built from StringResourceSupplier4(8). Getter and field numbers are
     * independent, so renaming or reassigning fields means updating these references by hand.
     */
    public static final StringResource getProvider03() {
        return (StringResource) providerA26.getValue();
    }
}
