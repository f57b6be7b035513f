package app.ads.ui;

import jobs.JobUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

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
                    Composer $composer = (Composer) obj;
                    int $changed = (Integer) obj2;
                    if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                        JobUtils.ratingBar(null, this.rating, 0, $composer, 0);
                    } else {
                        $composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer $composer = (Composer) obj;
                    int $changed = (Integer) obj2;
                    if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                        JobUtils.ratingBar(null, this.rating, 0, $composer, 0);
                    } else {
                        $composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
