/*
 * Lets one Function2 type render three kinds of screen content, chosen by the constructor used:
 * kind 0 for a ColorTheme, 1 for a BusState, 2 for a MapHolder. invoke casts its first argument to
 * the u_2 composer and its second to Integer, then casts content and onAction back to the types
 * that constructor stored. Kinds 0 and 2 hand off to PageController.render and
 * ScreenContent.render along with showAd. Kind 1 lays out the bus list and an optional ad banner
 * inline.
 */
package app.theme;

import A0.o_2;
import A0.r_2;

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

import m0.k_2;
import m0.u_2;
import m0.w0_2;

import app.busstop.screen.BusState;
import app.busstop.screen.BusStopScreenKt;
import app.maps.MapHolder;
import app.palette.ColorTheme;
import app.screens.ScreenContent;

public final class TorviTiaContent implements Function2 {
    public final int kind;
    /**
     * Typed loosely because the kinds store different types; each branch of invoke casts them
     * back, so they must match the constructor that set kind.
     */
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
                    u_2 composer = (u_2) o1;
                    ((Integer) o2).getClass();
                    int v = k_2.v(385);
                    PageController.render(colorTheme, showAd, slot, composer, v);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    BusState busState = (BusState) content;
                    Function1 function = (Function1) onAction;
                    u_2 composer = (u_2) o1;
                    int intValue = (Integer) o2;
                    // Both arguments come from o2's low two bits: for o2 = 2 they are 0 and false,
                    // for o2 = 3 they are 1 and true.
                    if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                        H.u_2 boxResult = s.a(i_2.c, A0.d_2.m, composer, 0);
                        int hashCode = Long.hashCode(composer.T);
                        w0_2 compositionRef = composer.l();
                        r_2 modifier = A0.a_2.c(o_2.a, composer);
                        c1.i_2.h.getClass();
                        g_2 factory = h_2.b;
                        composer.a0();
                        // Exactly one of k(factory) or k0() runs, depending on composer.S, before
                        // the five setup calls below.
                        if (composer.S) {
                            composer.k(factory);
                        } else {
                            composer.k0();
                        }
                        k_2.r(boxResult, h_2.f, composer);
                        k_2.r(compositionRef, h_2.e, composer);
                        k_2.k(composer, hashCode, h_2.g);
                        k_2.o(composer, h_2.h);
                        k_2.r(modifier, h_2.d, composer);
                        // The bus list is composed with the same composer before the ad branch.
                        BusStopScreenKt.NotOperationalBuses(busState, function, composer, 0);
                        // The banner is only composed when the flag is off
                        if (!showAd) {
                            composer.X(-1776919680);
                            AdBanner.show("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "bus-timings", composer, 48);
                            composer.p(false);
                        } else {
                            // Both branches call X with a distinct constant and then p(false), so
                            // the call sequence keeps the same shape whichever way showAd goes.
                            composer.X(-1776743817);
                            composer.p(false);
                        }
                        // Runs on every path through this arm, after the ad branch.
                        composer.p(true);
                    } else {
                        // Reached only when O returns false; nothing is laid out on this path.
                        composer.R();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    MapHolder mapHolder = (MapHolder) content;
                    Function0 function = (Function0) onAction;
                    u_2 composer = (u_2) o1;
                    ((Integer) o2).getClass();
                    int v = k_2.v(1);
                    ScreenContent.render(mapHolder, function, showAd, composer, v);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The third argument, a u0.d_2, is stored as onAction and later passed to
     * PageController.render as the slot.
     */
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

    /**
     * onAction holds the Function0 that invoke passes to ScreenContent.render.
     */
    public TorviTiaContent(MapHolder mapHolder, Function0 function, boolean showAd, int origin) {
        kind = 2;
        content = mapHolder;
        onAction = function;
        this.showAd = showAd;
    }
}
