/*
 * Eighty-four public Lazy fields are filled in one static block, and six of them are exposed
 * through getters that read a holder and cast its value to text.StringResource. Each holder wraps
 * an initializer built from one of four classes with an int argument; it runs on the first
 * getValue and its result is cached from then on. Across the block's calls, StringResourceProvider
 * and StringResourceFactory each take every argument from 0 to 29 once. StringResourceSupplier
 * takes 0 through 15, with 16 through 29 used in ViewTypeRegistry. ResourceEntryProvider takes 6
 * through 29, with 0 through 5 used in DefaultFactories.
 */
package app.strings;

import text.StringResource;

import kotlin.LazyKt;

import kotlin.Lazy;

// Lazily built string resources; some holders are created without being kept.
public abstract class EntityTypeRegistry {
    /**
     * These fields are public, so other classes can read any holder directly, but they must cast
     * getValue() themselves; only six fields have a typed getter below.
     */
    public static final Lazy entityType00;
    public static final Lazy entityType01;
    public static final Lazy entityType02;
    public static final Lazy entityType03;
    public static final Lazy entityType04;
    public static final Lazy entityType05;
    public static final Lazy entityType06;
    public static final Lazy entityType07;
    public static final Lazy entityType08;
    public static final Lazy entityType09;
    public static final Lazy entityType10;
    public static final Lazy entityType11;
    public static final Lazy entityType12;
    public static final Lazy entityType13;
    public static final Lazy entityType14;
    public static final Lazy entityType15;
    public static final Lazy entityType16;
    public static final Lazy entityType17;
    public static final Lazy entityType18;
    public static final Lazy entityType19;
    public static final Lazy entityType20;
    public static final Lazy entityType21;
    public static final Lazy entityType22;
    public static final Lazy entityType23;
    public static final Lazy entityType24;
    public static final Lazy entityType25;
    public static final Lazy entityType26;
    public static final Lazy entityType27;
    public static final Lazy entityType28;
    public static final Lazy entityType29;
    public static final Lazy entityType30;
    public static final Lazy entityType31;
    public static final Lazy entityType32;
    public static final Lazy entityType33;
    public static final Lazy entityType34;
    public static final Lazy entityType35;
    public static final Lazy entityType36;
    public static final Lazy entityType37;
    public static final Lazy entityType38;
    public static final Lazy entityType39;
    public static final Lazy entityType40;
    public static final Lazy entityType41;
    public static final Lazy entityType42;
    public static final Lazy entityType43;
    public static final Lazy entityType44;
    public static final Lazy entityType45;
    public static final Lazy entityType46;
    public static final Lazy entityType47;
    public static final Lazy entityType48;
    public static final Lazy entityType49;
    public static final Lazy entityType50;
    public static final Lazy entityType51;
    public static final Lazy entityType52;
    public static final Lazy entityType53;
    public static final Lazy entityType54;
    public static final Lazy entityType55;
    public static final Lazy entityType56;
    public static final Lazy entityType57;
    public static final Lazy entityType58;
    public static final Lazy entityType59;
    public static final Lazy entityType60;
    public static final Lazy entityType61;
    public static final Lazy entityType62;
    public static final Lazy entityType63;
    public static final Lazy entityType64;
    public static final Lazy entityType65;
    public static final Lazy entityType66;
    public static final Lazy entityType67;
    public static final Lazy entityType68;
    public static final Lazy entityType69;
    public static final Lazy entityType70;
    public static final Lazy entityType71;
    public static final Lazy entityType72;
    public static final Lazy entityType73;
    public static final Lazy entityType74;
    public static final Lazy entityType75;
    public static final Lazy entityType76;
    public static final Lazy entityType77;
    public static final Lazy entityType78;
    public static final Lazy entityType79;
    public static final Lazy entityType80;
    public static final Lazy entityType81;
    public static final Lazy entityType82;
    public static final Lazy entityType83;

    static {
        // Field names count up in textual order while the arguments jump, so a field's number says
        // nothing about its argument: entityType02 holds ResourceEntryProvider(21), and
        // getEntityType00 is the getter that reads it.
        entityType00 = LazyKt.lazy(new ResourceEntryProvider(17));
        entityType01 = LazyKt.lazy(new ResourceEntryProvider(9));
        entityType02 = LazyKt.lazy(new ResourceEntryProvider(21));
        // StringResourceProvider and StringResourceFactory first appear with arguments twelve
        // apart (3, 15, 27 and 9, 21), and the rest of each range follows in order further down.
        entityType03 = LazyKt.lazy(new StringResourceProvider(3));
        entityType04 = LazyKt.lazy(new StringResourceProvider(15));
        entityType05 = LazyKt.lazy(new StringResourceProvider(27));
        entityType06 = LazyKt.lazy(new StringResourceFactory(9));
        entityType07 = LazyKt.lazy(new StringResourceFactory(21));
        LazyKt.lazy(new StringResourceSupplier(3));
        LazyKt.lazy(new ResourceEntryProvider(6));
        entityType08 = LazyKt.lazy(new ResourceEntryProvider(28));
        entityType09 = LazyKt.lazy(new StringResourceProvider(9));
        entityType10 = LazyKt.lazy(new StringResourceProvider(20));
        entityType11 = LazyKt.lazy(new StringResourceFactory(1));
        entityType12 = LazyKt.lazy(new StringResourceFactory(12));
        entityType13 = LazyKt.lazy(new StringResourceFactory(23));
        entityType14 = LazyKt.lazy(new StringResourceSupplier(4));
        entityType15 = LazyKt.lazy(new StringResourceSupplier(15));
        // From here ResourceEntryProvider runs upward to 29 and skips the arguments already taken
        // above (6, 9, 17, 21, 28), so each value from 6 to 29 is used exactly once.
        entityType16 = LazyKt.lazy(new ResourceEntryProvider(7));
        entityType17 = LazyKt.lazy(new ResourceEntryProvider(8));
        entityType18 = LazyKt.lazy(new ResourceEntryProvider(10));
        entityType19 = LazyKt.lazy(new ResourceEntryProvider(11));
        entityType20 = LazyKt.lazy(new ResourceEntryProvider(12));
        entityType21 = LazyKt.lazy(new ResourceEntryProvider(13));
        entityType22 = LazyKt.lazy(new ResourceEntryProvider(14));
        entityType23 = LazyKt.lazy(new ResourceEntryProvider(15));
        entityType24 = LazyKt.lazy(new ResourceEntryProvider(16));
        entityType25 = LazyKt.lazy(new ResourceEntryProvider(18));
        entityType26 = LazyKt.lazy(new ResourceEntryProvider(19));
        entityType27 = LazyKt.lazy(new ResourceEntryProvider(20));
        entityType28 = LazyKt.lazy(new ResourceEntryProvider(22));
        entityType29 = LazyKt.lazy(new ResourceEntryProvider(23));
        LazyKt.lazy(new ResourceEntryProvider(24));
        entityType30 = LazyKt.lazy(new ResourceEntryProvider(25));
        entityType31 = LazyKt.lazy(new ResourceEntryProvider(26));
        entityType32 = LazyKt.lazy(new ResourceEntryProvider(27));
        entityType33 = LazyKt.lazy(new ResourceEntryProvider(29));
        // StringResourceProvider resumes at 0 and fills the gaps around 3, 9, 15, 20 and 27, which
        // were taken earlier in the block.
        entityType34 = LazyKt.lazy(new StringResourceProvider(0));
        entityType35 = LazyKt.lazy(new StringResourceProvider(1));
        LazyKt.lazy(new StringResourceProvider(2));
        entityType36 = LazyKt.lazy(new StringResourceProvider(4));
        entityType37 = LazyKt.lazy(new StringResourceProvider(5));
        LazyKt.lazy(new StringResourceProvider(6));
        entityType38 = LazyKt.lazy(new StringResourceProvider(7));
        entityType39 = LazyKt.lazy(new StringResourceProvider(8));
        entityType40 = LazyKt.lazy(new StringResourceProvider(10));
        entityType41 = LazyKt.lazy(new StringResourceProvider(11));
        entityType42 = LazyKt.lazy(new StringResourceProvider(12));
        entityType43 = LazyKt.lazy(new StringResourceProvider(13));
        entityType44 = LazyKt.lazy(new StringResourceProvider(14));
        entityType45 = LazyKt.lazy(new StringResourceProvider(16));
        entityType46 = LazyKt.lazy(new StringResourceProvider(17));
        entityType47 = LazyKt.lazy(new StringResourceProvider(18));
        entityType48 = LazyKt.lazy(new StringResourceProvider(19));
        entityType49 = LazyKt.lazy(new StringResourceProvider(21));
        entityType50 = LazyKt.lazy(new StringResourceProvider(22));
        entityType51 = LazyKt.lazy(new StringResourceProvider(23));
        entityType52 = LazyKt.lazy(new StringResourceProvider(24));
        entityType53 = LazyKt.lazy(new StringResourceProvider(25));
        entityType54 = LazyKt.lazy(new StringResourceProvider(26));
        LazyKt.lazy(new StringResourceProvider(28));
        LazyKt.lazy(new StringResourceProvider(29));
        // StringResourceFactory likewise resumes at 0 and fills in around 1, 9, 12, 21 and 23,
        // which were used in the opening part of the block.
        LazyKt.lazy(new StringResourceFactory(0));
        entityType55 = LazyKt.lazy(new StringResourceFactory(2));
        LazyKt.lazy(new StringResourceFactory(3));
        entityType56 = LazyKt.lazy(new StringResourceFactory(4));
        entityType57 = LazyKt.lazy(new StringResourceFactory(5));
        entityType58 = LazyKt.lazy(new StringResourceFactory(6));
        entityType59 = LazyKt.lazy(new StringResourceFactory(7));
        entityType60 = LazyKt.lazy(new StringResourceFactory(8));
        entityType61 = LazyKt.lazy(new StringResourceFactory(10));
        entityType62 = LazyKt.lazy(new StringResourceFactory(11));
        LazyKt.lazy(new StringResourceFactory(13));
        LazyKt.lazy(new StringResourceFactory(14));
        entityType63 = LazyKt.lazy(new StringResourceFactory(15));
        entityType64 = LazyKt.lazy(new StringResourceFactory(16));
        entityType65 = LazyKt.lazy(new StringResourceFactory(17));
        LazyKt.lazy(new StringResourceFactory(18));
        entityType66 = LazyKt.lazy(new StringResourceFactory(19));
        LazyKt.lazy(new StringResourceFactory(20));
        entityType67 = LazyKt.lazy(new StringResourceFactory(22));
        LazyKt.lazy(new StringResourceFactory(24));
        entityType68 = LazyKt.lazy(new StringResourceFactory(25));
        entityType69 = LazyKt.lazy(new StringResourceFactory(26));
        entityType70 = LazyKt.lazy(new StringResourceFactory(27));
        LazyKt.lazy(new StringResourceFactory(28));
        entityType71 = LazyKt.lazy(new StringResourceFactory(29));
        // StringResourceSupplier continues from 0 to 14 around the 3, 4 and 15 used earlier, which
        // completes its 0 through 15 share in this class.
        entityType72 = LazyKt.lazy(new StringResourceSupplier(0));
        entityType73 = LazyKt.lazy(new StringResourceSupplier(1));
        entityType74 = LazyKt.lazy(new StringResourceSupplier(2));
        entityType75 = LazyKt.lazy(new StringResourceSupplier(5));
        entityType76 = LazyKt.lazy(new StringResourceSupplier(6));
        entityType77 = LazyKt.lazy(new StringResourceSupplier(7));
        entityType78 = LazyKt.lazy(new StringResourceSupplier(8));
        entityType79 = LazyKt.lazy(new StringResourceSupplier(9));
        entityType80 = LazyKt.lazy(new StringResourceSupplier(10));
        entityType81 = LazyKt.lazy(new StringResourceSupplier(11));
        LazyKt.lazy(new StringResourceSupplier(12));
        entityType82 = LazyKt.lazy(new StringResourceSupplier(13));
        entityType83 = LazyKt.lazy(new StringResourceSupplier(14));
    }

    /**
     * On the first call the Lazy runs ResourceEntryProvider(21)'s initializer and caches the
     * result, and later calls return that same object. The cast throws ClassCastException if the
     * result is not a text.StringResource.
     */
    public static final StringResource getEntityType00() {
        return (StringResource) entityType02.getValue();
    }

    /**
     * Reads entityType09, the StringResourceProvider(9) holder; getter numbers count the getters,
     * not the fields they read.
     */
    public static final StringResource getEntityType01() {
        return (StringResource) entityType09.getValue();
    }

    /**
     * Reads entityType29, built from ResourceEntryProvider(23). Changing which initializer that
     * field receives in the static block changes what this returns without touching this method.
     */
    public static final StringResource getEntityType02() {
        return (StringResource) entityType29.getValue();
    }

    /**
     * Reads entityType59, the StringResourceFactory(7) holder. An exception from that initializer
     * propagates to this caller and leaves the holder unset, so the next call runs the initializer
     * again.
     */
    public static final StringResource getEntityType03() {
        return (StringResource) entityType59.getValue();
    }

    /**
     * Reads entityType76, built from StringResourceSupplier(6).
     */
    public static final StringResource getEntityType04() {
        return (StringResource) entityType76.getValue();
    }

    /**
     * Reads entityType83, built from StringResourceSupplier(14), which is the last holder assigned
     * in the static block.
     */
    public static final StringResource getEntityType05() {
        return (StringResource) entityType83.getValue();
    }
}
