/*
 * Function2 object that, given a u_2 composer and an int flag, emits an icon image when one can be
 * made. It reads a Drawable from the XF's B field, gets a Bitmap from it through H0.b_2.N, and
 * passes that bitmap, wrapped in I0.f_2, to q_2.d. The kind field only selects which pair of X
 * keys is used, and both branches otherwise run the same steps. NativeAdContent creates kind 0 for
 * its first layout and kind 1 for its default one.
 */
package app.ads.ui;

import B.q_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.ads.XF;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.u_2;

public final class AdIconContent implements Function2 {
    /**
     * Selects the switch branch: 0 picks the first case, and any other value, including a negative
     * one, picks the default.
     */
    public final int kind;
    /**
     * Holder whose B field is read as a Drawable on every invoke, so a B that changes between
     * calls is picked up; B may be null.
     */
    public final XF image;

    public AdIconContent(XF xf, int i) {
        this.kind = i;
        this.image = xf;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int use = this.kind;
        u_2 $composer = (u_2) obj;
        int changed = (Integer) obj2;
        switch (use) {
            case 0:
                // Proceeds only when O returns true for these flag bits. For example, changed = 2
                // gives O(0, false), while changed = 3 gives O(1, true). When O returns false, R
                // is the only call made.
                if ($composer.O(changed & 1, (changed & 3) != 2)) {
                    Drawable drawable = (Drawable) this.image.B;
                    Bitmap bitmap;
                    if (drawable != null) {
                        bitmap = H0.b_2.N(drawable);
                    } else {
                        bitmap = null;
                    }
                    // Both a null B and a null result from N end here, and the X and p(false) pair
                    // is still issued with nothing between them.
                    if (bitmap == null) {
                        $composer.X(-1432500243);
                        $composer.p(false);
                    } else {
                        $composer.X(-1432500242);
                        q_2.d(new I0.f_2(bitmap), $composer);
                        $composer.p(false);
                    }
                } else {
                    $composer.R();
                }
                return Unit.INSTANCE;
            default:
                // Same steps as case 0, differing only in the two X keys.
                if ($composer.O(changed & 1, (changed & 3) != 2)) {
                    Drawable drawable = (Drawable) this.image.B;
                    Bitmap bitmap;
                    if (drawable != null) {
                        bitmap = H0.b_2.N(drawable);
                    } else {
                        bitmap = null;
                    }
                    if (bitmap == null) {
                        $composer.X(-1103359657);
                        $composer.p(false);
                    } else {
                        $composer.X(-1103359656);
                        q_2.d(new I0.f_2(bitmap), $composer);
                        $composer.p(false);
                    }
                } else {
                    $composer.R();
                }
                return Unit.INSTANCE;
        }
    }
}
