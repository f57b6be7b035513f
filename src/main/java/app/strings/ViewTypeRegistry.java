package app.strings;

import text.StringResource;

import kotlin.LazyKt;

import lazy.LazyValue;

// Lazily built string resources; some holders are created without being kept.
public abstract class ViewTypeRegistry {
    /**
     * Field numbers follow the order of the kept assignments below, not the provider argument. For
     * example, viewType02 comes from StringResourceSupplier2(6) and viewType06 from
     * StringResourceSupplier(27). These names are public, so renumbering changes what callers see.
     */
    public static final LazyValue viewType00;
    public static final LazyValue viewType01;
    public static final LazyValue viewType02;
    public static final LazyValue viewType03;
    public static final LazyValue viewType04;
    public static final LazyValue viewType05;
    public static final LazyValue viewType06;
    public static final LazyValue viewType07;
    public static final LazyValue viewType08;
    public static final LazyValue viewType09;
    public static final LazyValue viewType10;
    public static final LazyValue viewType11;
    public static final LazyValue viewType12;
    public static final LazyValue viewType13;
    public static final LazyValue viewType14;
    public static final LazyValue viewType15;
    public static final LazyValue viewType16;
    public static final LazyValue viewType17;
    public static final LazyValue viewType18;
    public static final LazyValue viewType19;
    public static final LazyValue viewType20;
    public static final LazyValue viewType21;
    public static final LazyValue viewType22;
    public static final LazyValue viewType23;
    public static final LazyValue viewType24;
    public static final LazyValue viewType25;
    public static final LazyValue viewType26;
    public static final LazyValue viewType27;
    public static final LazyValue viewType28;
    public static final LazyValue viewType29;
    public static final LazyValue viewType30;
    public static final LazyValue viewType31;
    public static final LazyValue viewType32;
    public static final LazyValue viewType33;
    public static final LazyValue viewType34;
    public static final LazyValue viewType35;
    public static final LazyValue viewType36;
    public static final LazyValue viewType37;
    public static final LazyValue viewType38;
    public static final LazyValue viewType39;
    public static final LazyValue viewType40;
    public static final LazyValue viewType41;
    public static final LazyValue viewType42;
    public static final LazyValue viewType43;
    public static final LazyValue viewType44;
    public static final LazyValue viewType45;
    public static final LazyValue viewType46;
    public static final LazyValue viewType47;
    public static final LazyValue viewType48;
    public static final LazyValue viewType49;
    public static final LazyValue viewType50;
    public static final LazyValue viewType51;
    public static final LazyValue viewType52;
    public static final LazyValue viewType53;
    public static final LazyValue viewType54;
    public static final LazyValue viewType55;
    public static final LazyValue viewType56;
    public static final LazyValue viewType57;
    public static final LazyValue viewType58;
    public static final LazyValue viewType59;
    public static final LazyValue viewType60;
    public static final LazyValue viewType61;
    public static final LazyValue viewType62;
    public static final LazyValue viewType63;
    public static final LazyValue viewType64;
    public static final LazyValue viewType65;
    public static final LazyValue viewType66;
    public static final LazyValue viewType67;
    public static final LazyValue viewType68;
    public static final LazyValue viewType69;
    public static final LazyValue viewType70;
    public static final LazyValue viewType71;
    public static final LazyValue viewType72;
    public static final LazyValue viewType73;
    public static final LazyValue viewType74;
    public static final LazyValue viewType75;
    public static final LazyValue viewType76;
    public static final LazyValue viewType77;
    public static final LazyValue viewType78;
    public static final LazyValue viewType79;
    public static final LazyValue viewType80;
    public static final LazyValue viewType81;
    public static final LazyValue viewType82;

    static {
        // This block constructs provider objects only. Each value is built on the first getValue
        // of its holder and reused after that, once even under concurrent first calls.
        // StringResourceSupplier takes 16 to 29 here, following 0 to 15 in EntityTypeRegistry.
        viewType00 = LazyKt.lazy(new StringResourceSupplier(16));
        viewType01 = LazyKt.lazy(new StringResourceSupplier(18));
        LazyKt.lazy(new StringResourceFactory2(0));
        LazyKt.lazy(new StringResourceFactory2(12));
        LazyKt.lazy(new StringResourceFactory2(24));
        viewType02 = LazyKt.lazy(new StringResourceSupplier2(6));
        LazyKt.lazy(new StringResourceSupplier2(18));
        // StringResourceSupplier3 takes 0 to 25 here and 26 to 29 in ProviderRegistry, with each
        // number used once.
        viewType03 = LazyKt.lazy(new StringResourceSupplier3(0));
        viewType04 = LazyKt.lazy(new StringResourceSupplier3(12));
        viewType05 = LazyKt.lazy(new StringResourceSupplier3(24));
        viewType06 = LazyKt.lazy(new StringResourceSupplier(27));
        LazyKt.lazy(new StringResourceFactory2(8));
        viewType07 = LazyKt.lazy(new StringResourceFactory2(19));
        viewType08 = LazyKt.lazy(new StringResourceSupplier2(0));
        viewType09 = LazyKt.lazy(new StringResourceSupplier2(11));
        LazyKt.lazy(new StringResourceSupplier2(22));
        viewType10 = LazyKt.lazy(new StringResourceSupplier3(3));
        viewType11 = LazyKt.lazy(new StringResourceSupplier3(14));
        viewType12 = LazyKt.lazy(new StringResourceSupplier3(25));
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
        // StringResourceFactory2 and StringResourceSupplier2 each receive every number from 0 to
        // 29 exactly once in this block.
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
     * Getter and field numbers differ: this reads viewType02, which is built from
     * StringResourceSupplier2(6). The cast throws ClassCastException for any other result type. A
     * provider exception reaches the caller, and the next call retries the build.
     */
    public static final StringResource getViewType00() {
        return (StringResource) viewType02.getValue();
    }

    /**
     * Reads viewType04, which is built from StringResourceSupplier3(12).
     */
    public static final StringResource getViewType01() {
        return (StringResource) viewType04.getValue();
    }

    /**
     * Reads viewType10, which is built from StringResourceSupplier3(3).
     */
    public static final StringResource getViewType02() {
        return (StringResource) viewType10.getValue();
    }

    /**
     * Reads viewType18, which is built from StringResourceSupplier(24).
     */
    public static final StringResource getViewType03() {
        return (StringResource) viewType18.getValue();
    }

    /**
     * Reads viewType19, which is built from StringResourceSupplier(25).
     */
    public static final StringResource getViewType04() {
        return (StringResource) viewType19.getValue();
    }

    /**
     * Reads viewType20, which is built from StringResourceSupplier(26).
     */
    public static final StringResource getViewType05() {
        return (StringResource) viewType20.getValue();
    }

    /**
     * Reads viewType24, which is built from StringResourceFactory2(2).
     */
    public static final StringResource getViewType06() {
        return (StringResource) viewType24.getValue();
    }

    /**
     * Reads viewType36, which is built from StringResourceFactory2(16).
     */
    public static final StringResource getViewType07() {
        return (StringResource) viewType36.getValue();
    }

    /**
     * Reads viewType59, which is built from StringResourceSupplier2(19).
     */
    public static final StringResource getViewType08() {
        return (StringResource) viewType59.getValue();
    }

    /**
     * Reads viewType65, which is built from StringResourceSupplier2(26).
     */
    public static final StringResource getViewType09() {
        return (StringResource) viewType65.getValue();
    }

    /**
     * Reads viewType69, which is built from StringResourceSupplier3(5).
     */
    public static final StringResource getViewType10() {
        return (StringResource) viewType69.getValue();
    }

    /**
     * Reads viewType79, which is built from StringResourceSupplier3(18).
     */
    public static final StringResource getViewType11() {
        return (StringResource) viewType79.getValue();
    }
}
