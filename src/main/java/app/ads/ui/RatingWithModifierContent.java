/*
 * Function2 object that always calls JobUtils.ratingBar with its stored modifier, rating and
 * defaults, whatever int value it receives.
 */
package app.ads.ui;

import A0.r_2;

import jobs.JobUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.u_2;

public final class RatingWithModifierContent implements Function2 {
    public final r_2 modifier;
    public final double rating;
    public final int defaults;

    public RatingWithModifierContent(r_2 modifier, double d, int i, int i2) {
        this.modifier = modifier;
        this.rating = d;
        this.defaults = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u_2 $composer = (u_2) obj;
        ((Integer) obj2).getClass();
        // The flags passed on come from m0.k_2.v(1), not from obj2.
        int $changed = m0.k_2.v(1);
        JobUtils.ratingBar(this.modifier, this.rating, this.defaults, $composer, $changed);
        return Unit.INSTANCE;
    }
}
