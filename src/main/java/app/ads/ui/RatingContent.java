/*
 * Function2 object that passes a stored rating to JobUtils.ratingBar with a null modifier and zero
 * for both int arguments, provided O accepts the incoming flag bits. Both kinds run identical
 * code. NativeAdContent uses kind 0 in its first layout and kind 1 in its default one.
 */
package app.ads.ui;

import jobs.JobUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.u_2;

public final class RatingContent implements Function2 {
    public final int kind;
    public final double rating;

    public RatingContent(int i, double d) {
        this.kind = i;
        this.rating = d;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    u_2 $composer = (u_2) obj;
                    int $changed = (Integer) obj2;
                    // For example, $changed = 2 gives O(0, false), and then R is the only call.
                    if ($composer.O($changed & 1, ($changed & 3) != 2)) {
                        JobUtils.ratingBar(null, this.rating, 0, $composer, 0);
                    } else {
                        $composer.R();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    u_2 $composer = (u_2) obj;
                    int $changed = (Integer) obj2;
                    if ($composer.O($changed & 1, ($changed & 3) != 2)) {
                        JobUtils.ratingBar(null, this.rating, 0, $composer, 0);
                    } else {
                        $composer.R();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
