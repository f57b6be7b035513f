/*
 * Holds the app palette as static Compose color longs, each made once at class load by
 * ColorKt.Color from a 32-bit ARGB value stored in a long. The class is abstract with only static
 * members, so callers read the fields directly.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class AppColors {
    public static final long amber = ColorKt.Color(4294961664L);
    public static final long navy = ColorKt.Color(4279374354L);
    public static final long teal = ColorKt.Color(4280229922L);
    public static final long orange = ColorKt.Color(4294938368L);
    public static final long white = ColorKt.Color(4294967295L);
    public static final long cream = ColorKt.Color(4294311387L);
    public static final long mint = ColorKt.Color(4288479487L);
    public static final long coral = ColorKt.Color(4294928697L);
    public static final long gold = ColorKt.Color(4294715673L);
    public static final long blue = ColorKt.Color(4279732503L);

    static {
        ColorKt.Color(4294927872L);
        ColorKt.Color(4294938368L);
    }
}
