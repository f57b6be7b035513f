package app.theme;

import I0.E;

public abstract class AppColors {
    public static final long amber = E.e(4294961664L);
    public static final long navy = E.e(4279374354L);
    public static final long teal = E.e(4280229922L);
    public static final long orange = E.e(4294938368L);
    public static final long white = E.e(4294967295L);
    public static final long cream = E.e(4294311387L);
    public static final long mint = E.e(4288479487L);
    public static final long coral = E.e(4294928697L);
    public static final long gold = E.e(4294715673L);
    public static final long blue = E.e(4279732503L);

    static {
        E.e(4294927872L);
        E.e(4294938368L);
    }
}
