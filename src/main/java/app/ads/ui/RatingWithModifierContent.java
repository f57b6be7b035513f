package app.ads.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jobs.JobUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class RatingWithModifierContent implements Function2 {
    public final Modifier modifier;
    public final double rating;
    public final int defaults;

    public RatingWithModifierContent(Modifier modifier, double d, int i, int i2) {
        this.modifier = modifier;
        this.rating = d;
        this.defaults = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        JobUtils.ratingBar(this.modifier, this.rating, this.defaults, $composer, $changed);
        return Unit.INSTANCE;
    }
}
