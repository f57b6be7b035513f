/*
 * Eighty-three public Lazy holders are filled in a single static block, and twelve are exposed
 * through getters that cast the cached value to text.StringResource. The holders wrap four
 * initializer classes, each built with an int argument. StringResourceFactory2 and
 * StringResourceSupplier2 take every value from 0 to 29 once; StringResourceSupplier3 takes 0
 * through 25 and StringResourceSupplier takes 16 through 29, with the rest of those ranges used in
 * ProviderRegistry and EntityTypeRegistry. Class initialization runs the block once and builds
 * only the holders; each value is made on its first getValue.
 */
package app.strings;

import text.StringResource;

import kotlin.LazyKt;

import kotlin.Lazy;

// Lazily built string resources; some holders are created without being kept.
public abstract class ViewTypeRegistry {
    /**
     * These fields are public, so any class may read a holder and cast it itself. The getters
     * below cover twelve fields chosen by field name, so a getter's number differs from the field
     * it reads.
     */
    public static final Lazy viewType00;
    public static final Lazy viewType01;
    public static final Lazy viewType02;
    public static final Lazy viewType03;
    public static final Lazy viewType04;
    public static final Lazy viewType05;
    public static final Lazy viewType06;
    public static final Lazy viewType07;
    public static final Lazy viewType08;
    public static final Lazy viewType09;
    public static final Lazy viewType10;
    public static final Lazy viewType11;
    public static final Lazy viewType12;
    public static final Lazy viewType13;
    public static final Lazy viewType14;
    public static final Lazy viewType15;
    public static final Lazy viewType16;
    public static final Lazy viewType17;
    public static final Lazy viewType18;
    public static final Lazy viewType19;
    public static final Lazy viewType20;
    public static final Lazy viewType21;
    public static final Lazy viewType22;
    public static final Lazy viewType23;
    public static final Lazy viewType24;
    public static final Lazy viewType25;
    public static final Lazy viewType26;
    public static final Lazy viewType27;
    public static final Lazy viewType28;
    public static final Lazy viewType29;
    public static final Lazy viewType30;
    public static final Lazy viewType31;
    public static final Lazy viewType32;
    public static final Lazy viewType33;
    public static final Lazy viewType34;
    public static final Lazy viewType35;
    public static final Lazy viewType36;
    public static final Lazy viewType37;
    public static final Lazy viewType38;
    public static final Lazy viewType39;
    public static final Lazy viewType40;
    public static final Lazy viewType41;
    public static final Lazy viewType42;
    public static final Lazy viewType43;
    public static final Lazy viewType44;
    public static final Lazy viewType45;
    public static final Lazy viewType46;
    public static final Lazy viewType47;
    public static final Lazy viewType48;
    public static final Lazy viewType49;
    public static final Lazy viewType50;
    public static final Lazy viewType51;
    public static final Lazy viewType52;
    public static final Lazy viewType53;
    public static final Lazy viewType54;
    public static final Lazy viewType55;
    public static final Lazy viewType56;
    public static final Lazy viewType57;
    public static final Lazy viewType58;
    public static final Lazy viewType59;
    public static final Lazy viewType60;
    public static final Lazy viewType61;
    public static final Lazy viewType62;
    public static final Lazy viewType63;
    public static final Lazy viewType64;
    public static final Lazy viewType65;
    public static final Lazy viewType66;
    public static final Lazy viewType67;
    public static final Lazy viewType68;
    public static final Lazy viewType69;
    public static final Lazy viewType70;
    public static final Lazy viewType71;
    public static final Lazy viewType72;
    public static final Lazy viewType73;
    public static final Lazy viewType74;
    public static final Lazy viewType75;
    public static final Lazy viewType76;
    public static final Lazy viewType77;
    public static final Lazy viewType78;
    public static final Lazy viewType79;
    public static final Lazy viewType80;
    public static final Lazy viewType81;
    public static final Lazy viewType82;

    static {
        // The block opens with arguments spaced twelve apart per class, for example
        // StringResourceFactory2 with 0, 12, 24 and StringResourceSupplier3 with 0, 12, 24, before
        // each class's ordered run. Field numbers count assignments in textual order.
        viewType00 = LazyKt.lazy(new StringResourceSupplier(16));
        viewType01 = LazyKt.lazy(new StringResourceSupplier(18));
        LazyKt.lazy(new StringResourceFactory2(0));
        LazyKt.lazy(new StringResourceFactory2(12));
        LazyKt.lazy(new StringResourceFactory2(24));
        viewType02 = LazyKt.lazy(new StringResourceSupplier2(6));
        LazyKt.lazy(new StringResourceSupplier2(18));
        viewType03 = LazyKt.lazy(new StringResourceSupplier3(0));
        viewType04 = LazyKt.lazy(new StringResourceSupplier3(12));
        viewType05 = LazyKt.lazy(new StringResourceSupplier3(24));
        // A second scattered group starts here: StringResourceSupplier 27, StringResourceFactory2
        // 8 and 19, StringResourceSupplier2 0, 11 and 22, and StringResourceSupplier3 3, 14 and
        // 25.
        viewType06 = LazyKt.lazy(new StringResourceSupplier(27));
        LazyKt.lazy(new StringResourceFactory2(8));
        viewType07 = LazyKt.lazy(new StringResourceFactory2(19));
        viewType08 = LazyKt.lazy(new StringResourceSupplier2(0));
        viewType09 = LazyKt.lazy(new StringResourceSupplier2(11));
        LazyKt.lazy(new StringResourceSupplier2(22));
        viewType10 = LazyKt.lazy(new StringResourceSupplier3(3));
        viewType11 = LazyKt.lazy(new StringResourceSupplier3(14));
        viewType12 = LazyKt.lazy(new StringResourceSupplier3(25));
        // StringResourceSupplier then runs from 17 to 29 in order, skipping 18 and 27, which were
        // taken above; 16 was taken by the first line of the block.
        viewType13 = LazyKt.lazy(new StringResourceSupplier(17));
        viewType14 = LazyKt.lazy(new StringResourceSupplier(19));
        viewType15 = LazyKt.lazy(new StringResourceSupplier(20));
        viewType16 = LazyKt.lazy(new StringResourceSupplier(21));
        LazyKt.lazy(new StringResourceSupplier(22));
        viewType17 = LazyKt.lazy(new StringResourceSupplier(23));
        viewType18 = LazyKt.lazy(new StringResourceSupplier(24));
        viewType19 = LazyKt.lazy(new StringResourceSupplier(25));
        viewType20 = LazyKt.lazy(new StringResourceSupplier(26));
        viewType21 = LazyKt.lazy(new StringResourceSupplier(28));
        viewType22 = LazyKt.lazy(new StringResourceSupplier(29));
        // StringResourceFactory2 runs from 1 to 29 here, passing over 8, 12, 19 and 24, which are
        // already used above.
        viewType23 = LazyKt.lazy(new StringResourceFactory2(1));
        viewType24 = LazyKt.lazy(new StringResourceFactory2(2));
        viewType25 = LazyKt.lazy(new StringResourceFactory2(3));
        viewType26 = LazyKt.lazy(new StringResourceFactory2(4));
        viewType27 = LazyKt.lazy(new StringResourceFactory2(5));
        viewType28 = LazyKt.lazy(new StringResourceFactory2(6));
        viewType29 = LazyKt.lazy(new StringResourceFactory2(7));
        viewType30 = LazyKt.lazy(new StringResourceFactory2(9));
        viewType31 = LazyKt.lazy(new StringResourceFactory2(10));
        viewType32 = LazyKt.lazy(new StringResourceFactory2(11));
        viewType33 = LazyKt.lazy(new StringResourceFactory2(13));
        viewType34 = LazyKt.lazy(new StringResourceFactory2(14));
        viewType35 = LazyKt.lazy(new StringResourceFactory2(15));
        viewType36 = LazyKt.lazy(new StringResourceFactory2(16));
        viewType37 = LazyKt.lazy(new StringResourceFactory2(17));
        viewType38 = LazyKt.lazy(new StringResourceFactory2(18));
        viewType39 = LazyKt.lazy(new StringResourceFactory2(20));
        viewType40 = LazyKt.lazy(new StringResourceFactory2(21));
        viewType41 = LazyKt.lazy(new StringResourceFactory2(22));
        viewType42 = LazyKt.lazy(new StringResourceFactory2(23));
        LazyKt.lazy(new StringResourceFactory2(25));
        viewType43 = LazyKt.lazy(new StringResourceFactory2(26));
        viewType44 = LazyKt.lazy(new StringResourceFactory2(27));
        viewType45 = LazyKt.lazy(new StringResourceFactory2(28));
        viewType46 = LazyKt.lazy(new StringResourceFactory2(29));
        // StringResourceSupplier2 runs from 1 to 29, passing over 6, 11, 18 and 22 from the
        // scattered groups above.
        viewType47 = LazyKt.lazy(new StringResourceSupplier2(1));
        viewType48 = LazyKt.lazy(new StringResourceSupplier2(2));
        viewType49 = LazyKt.lazy(new StringResourceSupplier2(3));
        viewType50 = LazyKt.lazy(new StringResourceSupplier2(4));
        viewType51 = LazyKt.lazy(new StringResourceSupplier2(5));
        LazyKt.lazy(new StringResourceSupplier2(7));
        LazyKt.lazy(new StringResourceSupplier2(8));
        viewType52 = LazyKt.lazy(new StringResourceSupplier2(9));
        viewType53 = LazyKt.lazy(new StringResourceSupplier2(10));
        viewType54 = LazyKt.lazy(new StringResourceSupplier2(12));
        viewType55 = LazyKt.lazy(new StringResourceSupplier2(13));
        LazyKt.lazy(new StringResourceSupplier2(14));
        viewType56 = LazyKt.lazy(new StringResourceSupplier2(15));
        viewType57 = LazyKt.lazy(new StringResourceSupplier2(16));
        viewType58 = LazyKt.lazy(new StringResourceSupplier2(17));
        viewType59 = LazyKt.lazy(new StringResourceSupplier2(19));
        viewType60 = LazyKt.lazy(new StringResourceSupplier2(20));
        viewType61 = LazyKt.lazy(new StringResourceSupplier2(21));
        viewType62 = LazyKt.lazy(new StringResourceSupplier2(23));
        viewType63 = LazyKt.lazy(new StringResourceSupplier2(24));
        viewType64 = LazyKt.lazy(new StringResourceSupplier2(25));
        viewType65 = LazyKt.lazy(new StringResourceSupplier2(26));
        viewType66 = LazyKt.lazy(new StringResourceSupplier2(27));
        LazyKt.lazy(new StringResourceSupplier2(28));
        viewType67 = LazyKt.lazy(new StringResourceSupplier2(29));
        // StringResourceSupplier3 runs from 1 to 23 around the 3, 12 and 14 taken above. It stops
        // there because 24 and 25 were used earlier and 26 to 29 are built in ProviderRegistry.
        viewType68 = LazyKt.lazy(new StringResourceSupplier3(1));
        LazyKt.lazy(new StringResourceSupplier3(2));
        LazyKt.lazy(new StringResourceSupplier3(4));
        viewType69 = LazyKt.lazy(new StringResourceSupplier3(5));
        viewType70 = LazyKt.lazy(new StringResourceSupplier3(6));
        viewType71 = LazyKt.lazy(new StringResourceSupplier3(7));
        viewType72 = LazyKt.lazy(new StringResourceSupplier3(8));
        viewType73 = LazyKt.lazy(new StringResourceSupplier3(9));
        viewType74 = LazyKt.lazy(new StringResourceSupplier3(10));
        viewType75 = LazyKt.lazy(new StringResourceSupplier3(11));
        LazyKt.lazy(new StringResourceSupplier3(13));
        viewType76 = LazyKt.lazy(new StringResourceSupplier3(15));
        viewType77 = LazyKt.lazy(new StringResourceSupplier3(16));
        viewType78 = LazyKt.lazy(new StringResourceSupplier3(17));
        viewType79 = LazyKt.lazy(new StringResourceSupplier3(18));
        viewType80 = LazyKt.lazy(new StringResourceSupplier3(19));
        viewType81 = LazyKt.lazy(new StringResourceSupplier3(20));
        LazyKt.lazy(new StringResourceSupplier3(21));
        viewType82 = LazyKt.lazy(new StringResourceSupplier3(22));
        LazyKt.lazy(new StringResourceSupplier3(23));
    }

    /**
     * On the first call the Lazy runs StringResourceSupplier2(6)'s initializer once, even if
     * several threads call at the same time, and caches its result for later calls. The cast
     * throws ClassCastException if that result is not a text.StringResource.
     */
    public static final StringResource getViewType00() {
        return (StringResource) viewType02.getValue();
    }

    /**
     * Reads viewType04, the StringResourceSupplier3(12) holder.
     */
    public static final StringResource getViewType01() {
        return (StringResource) viewType04.getValue();
    }

    /**
     * Reads viewType10, built from StringResourceSupplier3(3).
     */
    public static final StringResource getViewType02() {
        return (StringResource) viewType10.getValue();
    }

    /**
     * Reads viewType18, built from StringResourceSupplier(24). Together with the next two getters,
     * it covers three adjacent fields built from arguments 24, 25 and 26.
     */
    public static final StringResource getViewType03() {
        return (StringResource) viewType18.getValue();
    }

    /**
     * Reads viewType19, built from StringResourceSupplier(25).
     */
    public static final StringResource getViewType04() {
        return (StringResource) viewType19.getValue();
    }

    /**
     * Reads viewType20, built from StringResourceSupplier(26).
     */
    public static final StringResource getViewType05() {
        return (StringResource) viewType20.getValue();
    }

    /**
     * Reads viewType24, built from StringResourceFactory2(2).
     */
    public static final StringResource getViewType06() {
        return (StringResource) viewType24.getValue();
    }

    /**
     * Reads viewType36, built from StringResourceFactory2(16).
     */
    public static final StringResource getViewType07() {
        return (StringResource) viewType36.getValue();
    }

    /**
     * Reads viewType59, built from StringResourceSupplier2(19). If its initializer throws, the
     * exception reaches this caller and the next call tries again.
     */
    public static final StringResource getViewType08() {
        return (StringResource) viewType59.getValue();
    }

    /**
     * Reads viewType65, built from StringResourceSupplier2(26).
     */
    public static final StringResource getViewType09() {
        return (StringResource) viewType65.getValue();
    }

    /**
     * Reads viewType69, built from StringResourceSupplier3(5).
     */
    public static final StringResource getViewType10() {
        return (StringResource) viewType69.getValue();
    }

    /**
     * Reads viewType79, built from StringResourceSupplier3(18). Like every getter here, it keeps
     * no state of its own and only forwards to the holder.
     */
    public static final StringResource getViewType11() {
        return (StringResource) viewType79.getValue();
    }
}
