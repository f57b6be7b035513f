/*
 * Function2 object that either lays out a NativeAd's fields or hands the ad to another routine,
 * depending on kind. Kind 0 and the default kind build two different nested layouts. Each nested
 * block is opened with a0, filled through m0.k_2 setters with a measure policy, locals, a key hash
 * and a modifier, and later ended with p(true). Kind 1 passes the ad to AnimationDefaults.animate,
 * and kind 2 passes it to JobUtils.bindNativeAd. Each optional ad field is read fresh on every
 * call. A missing field still gets its X and p(false) pair, so only its content is dropped.
 */
package app.ads.ui;

import A0.o_2;
import A0.r_2;

import B.q_2;

import H.F0_2;
import H.H0_2;
import H.I0_2;
import H.L0_2;
import H.f0;
import H.k0_2;
import H.n_2;
import H.s;

import I0.E;

import animation.AnimationDefaults;

import app.ui.content.LabelContent;

import jobs.JobUtils;

import app.util.ObjectUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.XF;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.u_2;
import m0.w0_2;

public final class NativeAdContent implements Function2 {
    /**
     * 0 selects the first layout, 1 animation, 2 binding, and every other value falls to the
     * default layout.
     */
    public final int kind;
    /**
     * Source of every shown text, icon and number. Its getters are called on each invoke, and e,
     * d, h, b, i, f and c are each checked for null before use.
     */
    public final NativeAd ad;

    /**
     * Two-argument form: the int becomes the kind.
     */
    public NativeAdContent(NativeAd nativeAd, int i) {
        this.kind = i;
        this.ad = nativeAd;
    }

    /**
     * Three-argument form: kind is taken from the last argument.
     */
    public NativeAdContent(NativeAd nativeAd, int i, int kind) {
        this.kind = kind;
        this.ad = nativeAd;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int use = this.kind;
        // Alignments shared by both layouts: A0.d_2.k for the row blocks and A0.d_2.m for the
        // column blocks.
        A0.h_2 rowAlignment = A0.d_2.k;
        A0.g_2 columnAlignment = A0.d_2.m;
        NativeAd ad = this.ad;
        switch (use) {
            case 0:
                {
                    u_2 $composer = (u_2) obj;
                    int $dirty = (Integer) obj2;
                    // Builds the layout only when O accepts the flag bits; for example, $dirty = 3
                    // gives O(1, true). Otherwise R is the only call.
                    if ($composer.O($dirty & 1, ($dirty & 3) != 2)) {
                        o_2 modifier = o_2.a;
                        // Outer row: the base modifier goes through L0_2.c with 1.0 and H.c_2.k
                        // with f0.Min before it becomes this row's modifier.
                        r_2 rowModifier = H.c_2.k(L0_2.c(modifier, 1.0F), f0.Min);
                        H.r_2 arrangement = H.i_2.a;
                        H0_2 rowPolicy = F0_2.a(arrangement, rowAlignment, $composer, 48);
                        // Each block captures Long.hashCode of T and the current locals before a0.
                        // It then feeds these, together with the policy and the modifier from
                        // A0.a_2.c, to the c1.h_2 setters in the order policy, locals, key hash,
                        // modifier. Later blocks repeat this sequence, with
                        // ObjectUtils.applyConfig in place of the k and o calls.
                        int keyHash = Long.hashCode($composer.T);
                        w0_2 locals = $composer.l();
                        r_2 materialized = A0.a_2.c(rowModifier, $composer);
                        // The getClass() result is unused; the call throws NullPointerException if
                        // c1.i_2.h is null.
                        c1.i_2.h.getClass();
                        c1.g_2 constructor = c1.h_2.b;
                        $composer.a0();
                        // The S flag decides between k with the shared constructor and k0. The
                        // same constructor c1.h_2.b serves every block in this method.
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        c1.f_2 setMeasurePolicy = c1.h_2.f;
                        m0.k_2.r(rowPolicy, setMeasurePolicy, $composer);
                        c1.f_2 setLocals = c1.h_2.e;
                        m0.k_2.r(locals, setLocals, $composer);
                        Integer keyHashValue = keyHash;
                        c1.f_2 setKeyHash = c1.h_2.g;
                        m0.k_2.k($composer, keyHashValue, setKeyHash);
                        c1.e_2 applyKeyHash = c1.h_2.h;
                        m0.k_2.o($composer, applyKeyHash);
                        c1.f_2 setModifier = c1.h_2.d;
                        m0.k_2.r(materialized, setModifier, $composer);
                        // Left column, padded by 4. The value 0.64 passed to I0_2.a here and 0.36
                        // for the store-rating block further down add up to 1.0.
                        r_2 leftModifier = I0_2.a(modifier, 0.64F);
                        float padding = 4;
                        r_2 leftPadded = H.c_2.q(leftModifier, padding);
                        H.u_2 columnPolicy = s.a(H.i_2.c, columnAlignment, $composer, 0);
                        int keyHash1 = Long.hashCode($composer.T);
                        w0_2 locals1 = $composer.l();
                        r_2 materialized1 = A0.a_2.c(leftPadded, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(columnPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals1, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash1, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized1, setModifier, $composer);
                        // Header row inside the left column, using the same arrangement and
                        // alignment as the outer row.
                        H0_2 headerPolicy = F0_2.a(arrangement, rowAlignment, $composer, 48);
                        int keyHash2 = Long.hashCode($composer.T);
                        w0_2 locals2 = $composer.l();
                        r_2 materialized2 = A0.a_2.c(modifier, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(headerPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals2, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash2, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized2, setModifier, $composer);
                        // Icon slot: only a non-null ad.e() is handed to AdIcon, wrapped with
                        // AdIconContent kind 0.
                        XF icon = ad.e();
                        if (icon == null) {
                            $composer.X(-95599111);
                            $composer.p(false);
                        } else {
                            $composer.X(-95599110);
                            NativeAdComposables.AdIcon(null, u0.i_2.c(917593712, new AdIconContent(icon, 0), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        // Text column beside the icon: its items are spaced by 1, and the column
                        // gets 4 and 2 through H.c_2.u.
                        float hairline = 1;
                        H.g_2 textSpacing = H.i_2.g(hairline);
                        float thinPadding = 2;
                        r_2 textColumnModifier = H.c_2.u(modifier, padding, 0.0F, thinPadding, 0.0F, 10);
                        H.u_2 textColumnPolicy = s.a(textSpacing, columnAlignment, $composer, 6);
                        int keyHash3 = Long.hashCode($composer.T);
                        w0_2 locals3 = $composer.l();
                        r_2 materialized3 = A0.a_2.c(textColumnModifier, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(textColumnPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals3, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash3, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized3, setModifier, $composer);
                        // Call-to-action text from ad.d() goes through LabelContent kind 3. This
                        // layout uses kinds 3 to 7 for its text slots, and the default layout uses
                        // 8 to 12.
                        String cta = ad.d();
                        if (cta == null) {
                            $composer.X(-2032935517);
                            $composer.p(false);
                        } else {
                            $composer.X(-2032935516);
                            NativeAdComposables.AdCallToAction(null, u0.i_2.c(1252812459, new LabelContent(cta, 3), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        // Rating row spaced by 4: AdLabel comes first. Then, if ad.h() is
                        // non-null, its double value goes to AdPrice through RatingContent kind 0,
                        // which forwards it to JobUtils.ratingBar.
                        H0_2 ratingRowPolicy = F0_2.a(H.i_2.g(padding), rowAlignment, $composer, 54);
                        int keyHash4 = Long.hashCode($composer.T);
                        w0_2 locals4 = $composer.l();
                        r_2 materialized4 = A0.a_2.c(modifier, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(ratingRowPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals4, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash4, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized4, setModifier, $composer);
                        NativeAdComposables.AdLabel(0, null, null, $composer);
                        Number rating = ad.h();
                        if (rating == null) {
                            $composer.X(2121373084);
                            $composer.p(false);
                        } else {
                            $composer.X(2121373085);
                            double ratingValue = rating.doubleValue();
                            NativeAdComposables.AdPrice(null, u0.i_2.c(1127812404, new RatingContent(0, ratingValue), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        // These three p(true) calls balance the a0 of the rating row, the text
                        // column and the header row, most recent first. The outer row and the left
                        // column stay open.
                        $composer.p(true);
                        $composer.p(true);
                        $composer.p(true);
                        // ad.b() goes to NativeAdContainer below the header row, still inside the
                        // left column.
                        String containerName = ad.b();
                        if (containerName == null) {
                            $composer.X(1522288925);
                            $composer.p(false);
                        } else {
                            $composer.X(1522288926);
                            NativeAdComposables.NativeAdContainer(null, u0.i_2.c(2035654019, new LabelContent(containerName, 4), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        H.e_2 centerArrangement = H.i_2.f;
                        // Full-width footer row arranged by H.i_2.f. It holds the ad.i(), ad.f()
                        // and ad.c() texts in that order, each only when non-null.
                        r_2 footerModifier = H.c_2.u(L0_2.c(modifier, 1.0F), 0.0F, hairline, 0.0F, 0.0F, 13);
                        H0_2 footerPolicy = F0_2.a(centerArrangement, rowAlignment, $composer, 54);
                        int keyHash5 = Long.hashCode($composer.T);
                        w0_2 locals5 = $composer.l();
                        r_2 materialized5 = A0.a_2.c(footerModifier, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(footerPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals5, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash5, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized5, setModifier, $composer);
                        String adType = ad.i();
                        if (adType == null) {
                            $composer.X(825473964);
                            $composer.p(false);
                        } else {
                            $composer.X(825473965);
                            NativeAdComposables.AdMediaView(null, u0.i_2.c(619620877, new LabelContent(adType, 5), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        String advertiser = ad.f();
                        if (advertiser == null) {
                            $composer.X(825781484);
                            $composer.p(false);
                        } else {
                            $composer.X(825781485);
                            NativeAdComposables.AdAdvertiser(null, u0.i_2.c(-393424164, new LabelContent(advertiser, 6), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        String headline = ad.c();
                        if (headline == null) {
                            $composer.X(826072078);
                            $composer.p(false);
                        } else {
                            $composer.X(826072079);
                            NativeAdComposables.AdBody(null, u0.i_2.c(196488201, new LabelContent(headline, 7), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        // Balances the footer row and then the left column, so the next two calls
                        // land directly in the outer row.
                        $composer.p(true);
                        $composer.p(true);
                        // n_2.a receives the base modifier passed through q_2.f with I0.u_2.d and
                        // E.b, then L0_2.l with 2 and L0_2.b with 1.0. It sits between the left
                        // column and the store-rating block.
                        n_2.a(L0_2.b(L0_2.l(q_2.f(modifier, I0.u_2.d, E.b), thinPadding), 1.0F), $composer, 6);
                        // Store-rating block: 0.36 from I0_2.a, 2 from H.c_2.u, and 120 given to
                        // both L0_2.d and L0_2.n.
                        r_2 mediaModifier = H.c_2.u(I0_2.a(modifier, 0.36F), thinPadding, 0.0F, 0.0F, 0.0F, 14);
                        float mediaSize = 120;
                        NativeAdComposables.AdStoreRating(L0_2.n(L0_2.d(mediaModifier, mediaSize), mediaSize, 0.0F, 2), $composer, 0);
                        // Balances the outer row opened first; case 0 makes six a0 calls and six
                        // p(true) calls in all.
                        $composer.p(true);
                    } else {
                        $composer.R();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    u_2 $composer = (u_2) obj;
                    ((Integer) obj2).getClass();
                    // The incoming flag value is not used; m0.k_2.v(1) supplies the flags that are
                    // passed on.
                    AnimationDefaults.animate(ad, $composer, m0.k_2.v(1));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    u_2 $composer = (u_2) obj;
                    ((Integer) obj2).getClass();
                    // Same pattern as kind 1, but the ad goes to JobUtils.bindNativeAd.
                    JobUtils.bindNativeAd(ad, $composer, m0.k_2.v(1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    u_2 $composer = (u_2) obj;
                    int $changed = (Integer) obj2;
                    // Default layout, reached for kind 3 and every value outside 0 to 2. It is
                    // built only when O accepts the flag bits.
                    if ($composer.O($changed & 1, ($changed & 3) != 2)) {
                        float spacing = 8;
                        H.g_2 columnSpacing = H.i_2.g(spacing);
                        o_2 modifier = o_2.a;
                        // Outer column: the one spacing value of 8 serves both as the gap between
                        // children and as the padding around them.
                        r_2 paddedModifier = H.c_2.q(modifier, spacing);
                        H.u_2 columnPolicy = s.a(columnSpacing, columnAlignment, $composer, 6);
                        int keyHash = Long.hashCode($composer.T);
                        w0_2 locals = $composer.l();
                        r_2 materialized = A0.a_2.c(paddedModifier, $composer);
                        c1.i_2.h.getClass();
                        c1.g_2 constructor = c1.h_2.b;
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        c1.f_2 setMeasurePolicy = c1.h_2.f;
                        m0.k_2.r(columnPolicy, setMeasurePolicy, $composer);
                        c1.f_2 setLocals = c1.h_2.e;
                        m0.k_2.r(locals, setLocals, $composer);
                        Integer keyHashValue = keyHash;
                        c1.f_2 setKeyHash = c1.h_2.g;
                        m0.k_2.k($composer, keyHashValue, setKeyHash);
                        c1.e_2 applyKeyHash = c1.h_2.h;
                        m0.k_2.o($composer, applyKeyHash);
                        c1.f_2 setModifier = c1.h_2.d;
                        m0.k_2.r(materialized, setModifier, $composer);
                        H.g_2 rowSpacing = H.i_2.g(spacing);
                        A0.h_2 secondaryRowAlignment = A0.d_2.j;
                        // Header row with A0.d_2.j alignment. It holds the icon through
                        // AdIconContent kind 1, a weighted text column and then the body text.
                        H0_2 headerPolicy = F0_2.a(rowSpacing, secondaryRowAlignment, $composer, 6);
                        int keyHash1 = Long.hashCode($composer.T);
                        w0_2 locals1 = $composer.l();
                        r_2 materialized1 = A0.a_2.c(modifier, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(headerPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals1, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash1, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized1, setModifier, $composer);
                        XF icon = ad.e();
                        if (icon == null) {
                            $composer.X(2062415731);
                            $composer.p(false);
                        } else {
                            $composer.X(2062415732);
                            NativeAdComposables.AdIcon(null, u0.i_2.c(-705028146, new AdIconContent(icon, 1), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        if (!(1.0F > 0.0)) {
                            I.a_2.a("invalid weight; must be greater than zero");
                        }
                        // The text column takes weight 1.0, which meets the greater-than-zero rule
                        // named in the message above.
                        k0_2 weightModifier = new k0_2(1.0F, true);
                        H.u_2 textColumnPolicy = s.a(H.i_2.c, columnAlignment, $composer, 0);
                        int keyHash2 = Long.hashCode($composer.T);
                        w0_2 locals2 = $composer.l();
                        r_2 materialized2 = A0.a_2.c(weightModifier, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(textColumnPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals2, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash2, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized2, setModifier, $composer);
                        // Call-to-action ad.d() goes through LabelContent kind 8.
                        String cta2 = ad.d();
                        if (cta2 == null) {
                            $composer.X(596530469);
                            $composer.p(false);
                        } else {
                            $composer.X(596530470);
                            NativeAdComposables.AdCallToAction(null, u0.i_2.c(-735767415, new LabelContent(cta2, 8), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        float smallSpacing = 4;
                        // Rating row spaced by 4: AdLabel comes first, then a non-null ad.h() as a
                        // double through RatingContent kind 1 to AdPrice.
                        H0_2 ratingRowPolicy = F0_2.a(H.i_2.g(smallSpacing), rowAlignment, $composer, 54);
                        int keyHash3 = Long.hashCode($composer.T);
                        w0_2 locals3 = $composer.l();
                        r_2 materialized3 = A0.a_2.c(modifier, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(ratingRowPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals3, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash3, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized3, setModifier, $composer);
                        NativeAdComposables.AdLabel(0, null, null, $composer);
                        Number price = ad.h();
                        if (price == null) {
                            $composer.X(980597134);
                            $composer.p(false);
                        } else {
                            $composer.X(980597135);
                            double priceDouble = price.doubleValue();
                            NativeAdComposables.AdPrice(null, u0.i_2.c(377676946, new RatingContent(1, priceDouble), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        // Balances the rating row and the text column, so the AdBody that follows
                        // becomes the header row's next child after the icon and text column.
                        $composer.p(true);
                        $composer.p(true);
                        String headline2 = ad.c();
                        if (headline2 == null) {
                            $composer.X(2063916596);
                            $composer.p(false);
                        } else {
                            $composer.X(2063916597);
                            NativeAdComposables.AdBody(null, u0.i_2.c(1493455791, new LabelContent(headline2, 9), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        // Balances the header row, so the next row is a direct child of the outer
                        // column.
                        $composer.p(true);
                        H.e_2 centerArrangement = H.i_2.f;
                        // Media row arranged by H.i_2.f with the header's alignment. It holds the
                        // store-rating block first and then a side column.
                        H0_2 mediaRowPolicy = F0_2.a(centerArrangement, secondaryRowAlignment, $composer, 6);
                        int keyHash4 = Long.hashCode($composer.T);
                        w0_2 locals4 = $composer.l();
                        r_2 materialized4 = A0.a_2.c(modifier, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(mediaRowPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals4, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash4, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized4, setModifier, $composer);
                        // Store-rating block: 124 is given to L0_2.d, and 120 to L0_2.m.
                        r_2 mediaHeightModifier = L0_2.d(modifier, 124);
                        float mediaHeight = 120;
                        NativeAdComposables.AdStoreRating(L0_2.m(mediaHeightModifier, mediaHeight, 218), $composer, 6);
                        // Side column: 120 through L0_2.d and 4 through H.c_2.s. It holds ad.b()
                        // via NativeAdContainer and a footer row.
                        r_2 sideColumnModifier = H.c_2.s(L0_2.d(modifier, mediaHeight), smallSpacing, 0.0F, 2);
                        H.u_2 sideColumnPolicy = s.a(centerArrangement, columnAlignment, $composer, 6);
                        int keyHash5 = Long.hashCode($composer.T);
                        w0_2 locals5 = $composer.l();
                        r_2 materialized5 = A0.a_2.c(sideColumnModifier, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(sideColumnPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals5, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash5, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized5, setModifier, $composer);
                        String mediaUrl = ad.b();
                        if (mediaUrl == null) {
                            $composer.X(1423839522);
                            $composer.p(false);
                        } else {
                            $composer.X(1423839523);
                            NativeAdComposables.NativeAdContainer(null, u0.i_2.c(-222180622, new LabelContent(mediaUrl, 10), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        // Footer row spaced by 8, holding the ad.i() and ad.f() texts through
                        // LabelContent kinds 11 and 12.
                        H0_2 footerPolicy = F0_2.a(H.i_2.g(spacing), rowAlignment, $composer, 54);
                        int keyHash6 = Long.hashCode($composer.T);
                        w0_2 locals6 = $composer.l();
                        r_2 materialized6 = A0.a_2.c(modifier, $composer);
                        $composer.a0();
                        if ($composer.S) {
                            $composer.k(constructor);
                        } else {
                            $composer.k0();
                        }
                        m0.k_2.r(footerPolicy, setMeasurePolicy, $composer);
                        m0.k_2.r(locals6, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash6, $composer, setKeyHash, $composer, applyKeyHash);
                        m0.k_2.r(materialized6, setModifier, $composer);
                        String adType2 = ad.i();
                        if (adType2 == null) {
                            $composer.X(1098460388);
                            $composer.p(false);
                        } else {
                            $composer.X(1098460389);
                            NativeAdComposables.AdMediaView(null, u0.i_2.c(-1095634619, new LabelContent(adType2, 11), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        String advertiser2 = ad.f();
                        if (advertiser2 == null) {
                            $composer.X(1098791716);
                            $composer.p(false);
                        } else {
                            $composer.X(1098791717);
                            NativeAdComposables.AdAdvertiser(null, u0.i_2.c(2018707668, new LabelContent(advertiser2, 12), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.p(false);
                        }
                        // These four calls balance the footer row, the side column, the media row
                        // and the outer column. The default layout makes seven a0 calls and seven
                        // p(true) calls in total.
                        $composer.p(true);
                        $composer.p(true);
                        $composer.p(true);
                        $composer.p(true);
                    } else {
                        $composer.R();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
