/*
 * Static one-line wrappers around newer Android framework calls. Each method forwards its argument
 * to exactly one framework method and returns the result unchanged, so there is no shared state
 * and no required call order. The Icon helpers take Object and cast it to Icon, so passing any
 * other type throws ClassCastException.
 */
package app.compat2;

import android.app.job.JobParameters;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.location.LocationManager;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.List;


public abstract class AsyncHandlerCompat {
    /**
     * Identical to createAsyncHandler; both return a Handler whose messages are not held back by
     * synchronization barriers.
     */
    public static Handler createAsyncHandlerFallback(final Looper looper) {
        return Handler.createAsync(looper);
    }
    
    public static Handler createAsyncHandler(final Looper looper) {
        return Handler.createAsync(looper);
    }
    
    /**
     * Safe-inset values are in pixels, measured inward from the corresponding display edge.
     */
    public static int getCutoutSafeInsetBottom(final DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }
    
    public static int getCutoutSafeInsetLeft(final DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }
    
    public static int getCutoutSafeInsetRight(final DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }
    
    public static int getCutoutSafeInsetTop(final DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }
    
    public static String[] getDigitStrings(final DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }
    
    public static int getHoverSlop(final ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }
    
    /**
     * Icon.getResId and getResPackage throw IllegalStateException unless the icon is
     * resource-typed, so check getIconType first.
     */
    public static int getIconResId(final Object o) {
        return ((Icon)o).getResId();
    }
    
    public static String getIconResPackage(final Object o) {
        return ((Icon)o).getResPackage();
    }

    public static int getIconType(final Object o) {
        return ((Icon)o).getType();
    }
    
    /**
     * Icon.getUri likewise throws IllegalStateException unless the icon is URI-typed.
     */
    public static Uri getIconUri(final Object o) {
        return ((Icon)o).getUri();
    }
    
    /**
     * The long version code holds versionCodeMajor in the high 32 bits and versionCode in the low
     * 32 bits.
     */
    public static long getLongVersionCode(final PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
    
    public static Network getNetwork(final JobParameters jobParameters) {
        return jobParameters.getNetwork();
    }
    
    public static PrecomputedText.Params getTextMetricsParams(final TextView textView) {
        return textView.getTextMetricsParams();
    }
    
    public static boolean isLocationEnabledCompat(final LocationManager locationManager) {
        return locationManager.isLocationEnabled();
    }
    
    /**
     * Bitmap.createBitmap(Picture) renders the picture into a new hardware bitmap sized to the
     * picture's width and height.
     */
    public static Bitmap pictureToBitmap(final Picture picture) {
        return Bitmap.createBitmap(picture);
    }
    
    public static List getCutoutBoundingRects(DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }
    
    /**
     * The height is in pixels and must be non-negative; TextView adjusts its top padding so the
     * first baseline sits that far below the top.
     */
    public static void setFirstBaselineHeight(final TextView textView, final int firstBaselineToTopHeight) {
        textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
    }
    
    public static boolean shouldShowMenuShortcuts(final ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}
