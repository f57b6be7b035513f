package app.ads.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import runtime.Updater;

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


public final class NativeAdContent implements Function2 {
    public final int kind;
    public final NativeAd ad;

    public NativeAdContent(NativeAd nativeAd, int i) {
        this.kind = i;
        this.ad = nativeAd;
    }

    public NativeAdContent(NativeAd nativeAd, int i, int kind) {
        this.kind = kind;
        this.ad = nativeAd;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int use = this.kind;
        Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
        Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
        NativeAd ad = this.ad;
        switch (use) {
            case 0:
                {
                    Composer $composer = (Composer) obj;
                    int $dirty = (Integer) obj2;
                    if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
                        Modifier.Companion modifier = Modifier.Companion;
                        Modifier rowModifier = H.c_2.k(L0_2.c(modifier, 1.0F), f0.Min);
                        H.r_2 arrangement = H.i_2.a;
                        H0_2 rowPolicy = F0_2.a(arrangement, rowAlignment, $composer, 48);
                        int keyHash = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
                        c1.i_2.h.getClass();
                        c1.g_2 constructor = c1.h_2.b;
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        c1.f_2 setMeasurePolicy = c1.h_2.f;
                        Updater.set(rowPolicy, setMeasurePolicy, $composer);
                        c1.f_2 setLocals = c1.h_2.e;
                        Updater.set(locals, setLocals, $composer);
                        Integer keyHashValue = keyHash;
                        c1.f_2 setKeyHash = c1.h_2.g;
                        Updater.set($composer, keyHashValue, setKeyHash);
                        c1.e_2 applyKeyHash = c1.h_2.h;
                        Updater.reconcile($composer, applyKeyHash);
                        c1.f_2 setModifier = c1.h_2.d;
                        Updater.set(materialized, setModifier, $composer);
                        Modifier leftModifier = I0_2.a(modifier, 0.64F);
                        float padding = 4;
                        Modifier leftPadded = H.c_2.q(leftModifier, padding);
                        H.u_2 columnPolicy = s.a(H.i_2.c, columnAlignment, $composer, 0);
                        int keyHash1 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals1 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized1 = ComposedModifierKt.materializeModifier($composer, leftPadded);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(columnPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals1, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash1, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized1, setModifier, $composer);
                        H0_2 headerPolicy = F0_2.a(arrangement, rowAlignment, $composer, 48);
                        int keyHash2 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals2 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized2 = ComposedModifierKt.materializeModifier($composer, modifier);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(headerPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals2, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash2, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized2, setModifier, $composer);
                        XF icon = ad.e();
                        if (icon == null) {
                            $composer.startReplaceGroup(-95599111);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(-95599110);
                            NativeAdComposables.AdIcon(null, u0.i_2.c(917593712, new AdIconContent(icon, 0), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        float hairline = 1;
                        H.g_2 textSpacing = H.i_2.g(hairline);
                        float thinPadding = 2;
                        Modifier textColumnModifier = H.c_2.u(modifier, padding, 0.0F, thinPadding, 0.0F, 10);
                        H.u_2 textColumnPolicy = s.a(textSpacing, columnAlignment, $composer, 6);
                        int keyHash3 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals3 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized3 = ComposedModifierKt.materializeModifier($composer, textColumnModifier);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(textColumnPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals3, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash3, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized3, setModifier, $composer);
                        String cta = ad.d();
                        if (cta == null) {
                            $composer.startReplaceGroup(-2032935517);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(-2032935516);
                            NativeAdComposables.AdCallToAction(null, u0.i_2.c(1252812459, new LabelContent(cta, 3), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        H0_2 ratingRowPolicy = F0_2.a(H.i_2.g(padding), rowAlignment, $composer, 54);
                        int keyHash4 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals4 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized4 = ComposedModifierKt.materializeModifier($composer, modifier);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(ratingRowPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals4, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash4, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized4, setModifier, $composer);
                        NativeAdComposables.AdLabel(0, null, null, $composer);
                        Number rating = ad.h();
                        if (rating == null) {
                            $composer.startReplaceGroup(2121373084);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(2121373085);
                            double ratingValue = rating.doubleValue();
                            NativeAdComposables.AdPrice(null, u0.i_2.c(1127812404, new RatingContent(0, ratingValue), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        $composer.endNode();
                        $composer.endNode();
                        $composer.endNode();
                        String containerName = ad.b();
                        if (containerName == null) {
                            $composer.startReplaceGroup(1522288925);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(1522288926);
                            NativeAdComposables.NativeAdContainer(null, u0.i_2.c(2035654019, new LabelContent(containerName, 4), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        H.e_2 centerArrangement = H.i_2.f;
                        Modifier footerModifier = H.c_2.u(L0_2.c(modifier, 1.0F), 0.0F, hairline, 0.0F, 0.0F, 13);
                        H0_2 footerPolicy = F0_2.a(centerArrangement, rowAlignment, $composer, 54);
                        int keyHash5 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals5 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized5 = ComposedModifierKt.materializeModifier($composer, footerModifier);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(footerPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals5, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash5, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized5, setModifier, $composer);
                        String adType = ad.i();
                        if (adType == null) {
                            $composer.startReplaceGroup(825473964);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(825473965);
                            NativeAdComposables.AdMediaView(null, u0.i_2.c(619620877, new LabelContent(adType, 5), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        String advertiser = ad.f();
                        if (advertiser == null) {
                            $composer.startReplaceGroup(825781484);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(825781485);
                            NativeAdComposables.AdAdvertiser(null, u0.i_2.c(-393424164, new LabelContent(advertiser, 6), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        String headline = ad.c();
                        if (headline == null) {
                            $composer.startReplaceGroup(826072078);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(826072079);
                            NativeAdComposables.AdBody(null, u0.i_2.c(196488201, new LabelContent(headline, 7), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        $composer.endNode();
                        $composer.endNode();
                        n_2.a(L0_2.b(L0_2.l(q_2.f(modifier, I0.u_2.d, E.b), thinPadding), 1.0F), $composer, 6);
                        Modifier mediaModifier = H.c_2.u(I0_2.a(modifier, 0.36F), thinPadding, 0.0F, 0.0F, 0.0F, 14);
                        float mediaSize = 120;
                        NativeAdComposables.AdStoreRating(L0_2.n(L0_2.d(mediaModifier, mediaSize), mediaSize, 0.0F, 2), $composer, 0);
                        $composer.endNode();
                    } else {
                        $composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer $composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    AnimationDefaults.animate(ad, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer $composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    JobUtils.bindNativeAd(ad, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer $composer = (Composer) obj;
                    int $changed = (Integer) obj2;
                    if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                        float spacing = 8;
                        H.g_2 columnSpacing = H.i_2.g(spacing);
                        Modifier.Companion modifier = Modifier.Companion;
                        Modifier paddedModifier = H.c_2.q(modifier, spacing);
                        H.u_2 columnPolicy = s.a(columnSpacing, columnAlignment, $composer, 6);
                        int keyHash = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier($composer, paddedModifier);
                        c1.i_2.h.getClass();
                        c1.g_2 constructor = c1.h_2.b;
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        c1.f_2 setMeasurePolicy = c1.h_2.f;
                        Updater.set(columnPolicy, setMeasurePolicy, $composer);
                        c1.f_2 setLocals = c1.h_2.e;
                        Updater.set(locals, setLocals, $composer);
                        Integer keyHashValue = keyHash;
                        c1.f_2 setKeyHash = c1.h_2.g;
                        Updater.set($composer, keyHashValue, setKeyHash);
                        c1.e_2 applyKeyHash = c1.h_2.h;
                        Updater.reconcile($composer, applyKeyHash);
                        c1.f_2 setModifier = c1.h_2.d;
                        Updater.set(materialized, setModifier, $composer);
                        H.g_2 rowSpacing = H.i_2.g(spacing);
                        Alignment.Vertical secondaryRowAlignment = Alignment.Companion.getTop();
                        H0_2 headerPolicy = F0_2.a(rowSpacing, secondaryRowAlignment, $composer, 6);
                        int keyHash1 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals1 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized1 = ComposedModifierKt.materializeModifier($composer, modifier);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(headerPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals1, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash1, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized1, setModifier, $composer);
                        XF icon = ad.e();
                        if (icon == null) {
                            $composer.startReplaceGroup(2062415731);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(2062415732);
                            NativeAdComposables.AdIcon(null, u0.i_2.c(-705028146, new AdIconContent(icon, 1), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        if (!(1.0F > 0.0)) {
                            I.a_2.a("invalid weight; must be greater than zero");
                        }
                        k0_2 weightModifier = new k0_2(1.0F, true);
                        H.u_2 textColumnPolicy = s.a(H.i_2.c, columnAlignment, $composer, 0);
                        int keyHash2 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals2 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized2 = ComposedModifierKt.materializeModifier($composer, weightModifier);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(textColumnPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals2, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash2, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized2, setModifier, $composer);
                        String cta2 = ad.d();
                        if (cta2 == null) {
                            $composer.startReplaceGroup(596530469);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(596530470);
                            NativeAdComposables.AdCallToAction(null, u0.i_2.c(-735767415, new LabelContent(cta2, 8), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        float smallSpacing = 4;
                        H0_2 ratingRowPolicy = F0_2.a(H.i_2.g(smallSpacing), rowAlignment, $composer, 54);
                        int keyHash3 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals3 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized3 = ComposedModifierKt.materializeModifier($composer, modifier);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(ratingRowPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals3, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash3, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized3, setModifier, $composer);
                        NativeAdComposables.AdLabel(0, null, null, $composer);
                        Number price = ad.h();
                        if (price == null) {
                            $composer.startReplaceGroup(980597134);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(980597135);
                            double priceDouble = price.doubleValue();
                            NativeAdComposables.AdPrice(null, u0.i_2.c(377676946, new RatingContent(1, priceDouble), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        $composer.endNode();
                        $composer.endNode();
                        String headline2 = ad.c();
                        if (headline2 == null) {
                            $composer.startReplaceGroup(2063916596);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(2063916597);
                            NativeAdComposables.AdBody(null, u0.i_2.c(1493455791, new LabelContent(headline2, 9), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        $composer.endNode();
                        H.e_2 centerArrangement = H.i_2.f;
                        H0_2 mediaRowPolicy = F0_2.a(centerArrangement, secondaryRowAlignment, $composer, 6);
                        int keyHash4 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals4 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized4 = ComposedModifierKt.materializeModifier($composer, modifier);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(mediaRowPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals4, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash4, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized4, setModifier, $composer);
                        Modifier mediaHeightModifier = L0_2.d(modifier, 124);
                        float mediaHeight = 120;
                        NativeAdComposables.AdStoreRating(L0_2.m(mediaHeightModifier, mediaHeight, 218), $composer, 6);
                        Modifier sideColumnModifier = H.c_2.s(L0_2.d(modifier, mediaHeight), smallSpacing, 0.0F, 2);
                        H.u_2 sideColumnPolicy = s.a(centerArrangement, columnAlignment, $composer, 6);
                        int keyHash5 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals5 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized5 = ComposedModifierKt.materializeModifier($composer, sideColumnModifier);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(sideColumnPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals5, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash5, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized5, setModifier, $composer);
                        String mediaUrl = ad.b();
                        if (mediaUrl == null) {
                            $composer.startReplaceGroup(1423839522);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(1423839523);
                            NativeAdComposables.NativeAdContainer(null, u0.i_2.c(-222180622, new LabelContent(mediaUrl, 10), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        H0_2 footerPolicy = F0_2.a(H.i_2.g(spacing), rowAlignment, $composer, 54);
                        int keyHash6 = Long.hashCode($composer.getCompositeKeyHashCode());
                        CompositionLocalMap locals6 = $composer.getCurrentCompositionLocalMap();
                        Modifier materialized6 = ComposedModifierKt.materializeModifier($composer, modifier);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(constructor);
                        } else {
                            $composer.useNode();
                        }
                        Updater.set(footerPolicy, setMeasurePolicy, $composer);
                        Updater.set(locals6, setLocals, $composer);
                        ObjectUtils.applyConfig(keyHash6, $composer, setKeyHash, $composer, applyKeyHash);
                        Updater.set(materialized6, setModifier, $composer);
                        String adType2 = ad.i();
                        if (adType2 == null) {
                            $composer.startReplaceGroup(1098460388);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(1098460389);
                            NativeAdComposables.AdMediaView(null, u0.i_2.c(-1095634619, new LabelContent(adType2, 11), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        String advertiser2 = ad.f();
                        if (advertiser2 == null) {
                            $composer.startReplaceGroup(1098791716);
                            $composer.endReplaceGroup();
                        } else {
                            $composer.startReplaceGroup(1098791717);
                            NativeAdComposables.AdAdvertiser(null, u0.i_2.c(2018707668, new LabelContent(advertiser2, 12), $composer), $composer, 48);
                            Unit unit = Unit.INSTANCE;
                            $composer.endReplaceGroup();
                        }
                        $composer.endNode();
                        $composer.endNode();
                        $composer.endNode();
                        $composer.endNode();
                    } else {
                        $composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
