package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import runtime.Updater;

import H.i_2;
import H.s;

import app.ads.AdBanner;

import c1.g_2;
import c1.h_2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


import app.busstop.screen.BusState;
import app.busstop.screen.BusStopScreenKt;
import app.maps.MapHolder;
import app.palette.ColorTheme;
import app.screens.ScreenContent;

public final class TorviTiaContent implements Function2 {
    public final int kind;
    public final Object content;
    public final boolean showAd;
    public final Function onAction;

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0:
                {
                    ColorTheme colorTheme = (ColorTheme) content;
                    u0.d_2 slot = (u0.d_2) onAction;
                    Composer composer = (Composer) o1;
                    ((Integer) o2).getClass();
                    int v = RecomposeScopeImplKt.updateChangedFlags(385);
                    PageController.render(colorTheme, showAd, slot, composer, v);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    BusState busState = (BusState) content;
                    Function1 function = (Function1) onAction;
                    Composer composer = (Composer) o1;
                    int intValue = (Integer) o2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        H.u_2 boxResult = s.a(i_2.c, Alignment.Companion.getStart(), composer, 0);
                        int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap compositionRef = composer.getCurrentCompositionLocalMap();
                        Modifier modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
                        c1.i_2.h.getClass();
                        g_2 factory = h_2.b;
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(boxResult, h_2.f, composer);
                        Updater.set(compositionRef, h_2.e, composer);
                        Updater.set(composer, hashCode, h_2.g);
                        Updater.reconcile(composer, h_2.h);
                        Updater.set(modifier, h_2.d, composer);
                        BusStopScreenKt.NotOperationalBuses(busState, function, composer, 0);
                        // The banner is only composed when the flag is off
                        if (!showAd) {
                            composer.startReplaceGroup(-1776919680);
                            AdBanner.show("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "bus-timings", composer, 48);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1776743817);
                            composer.endReplaceGroup();
                        }
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    MapHolder mapHolder = (MapHolder) content;
                    Function0 function = (Function0) onAction;
                    Composer composer = (Composer) o1;
                    ((Integer) o2).getClass();
                    int v = RecomposeScopeImplKt.updateChangedFlags(1);
                    ScreenContent.render(mapHolder, function, showAd, composer, v);
                    return Unit.INSTANCE;
                }
        }
    }

    public TorviTiaContent(ColorTheme colorTheme, boolean showAd, u0.d_2 content, int origin) {
        kind = 0;
        this.content = colorTheme;
        this.showAd = showAd;
        onAction = content;
    }

    public TorviTiaContent(BusState busState, Function1 function, boolean showAd) {
        kind = 1;
        content = busState;
        onAction = function;
        this.showAd = showAd;
    }

    public TorviTiaContent(MapHolder mapHolder, Function0 function, boolean showAd, int origin) {
        kind = 2;
        content = mapHolder;
        onAction = function;
        this.showAd = showAd;
    }
}
