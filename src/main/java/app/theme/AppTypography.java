package app.theme;

import i0.T2_2;

import app.lambda.P_2;

import r1.l;
import r1.s;

import jb.c_2;

public abstract class AppTypography {
    public static final T2_2 typography;

    static {
        s style = s.F;
        long size = c_2.I(28);
        long letterSpacing = c_2.I(0);
        l family = AppFontFamily.fontFamily;
        P_2 headlineLarge = new P_2(0L, size, style, family, letterSpacing, 0, 0L, 16777049);
        long size1 = c_2.I(20);
        long letterSpacing1 = c_2.I(0);
        P_2 titleLarge = new P_2(0L, size1, style, family, letterSpacing1, 0, 0L, 16777049);
        long size2 = c_2.I(18);
        long letterSpacing2 = c_2.I(0);
        P_2 titleMedium = new P_2(0L, size2, style, family, letterSpacing2, 0, 0L, 16777049);
        long size3 = c_2.I(16);
        long letterSpacing3 = c_2.H(0.5);
        P_2 bodyLarge = new P_2(0L, size3, style, family, letterSpacing3, 0, 0L, 16777049);
        s style1 = s.G;
        long size4 = c_2.I(14);
        long letterSpacing4 = c_2.H(0.25);
        P_2 bodyMedium = new P_2(0L, size4, style1, family, letterSpacing4, 0, 0L, 16777049);
        long size5 = c_2.I(12);
        long letterSpacing5 = c_2.H(0.25);
        P_2 bodySmall = new P_2(0L, size5, style1, family, letterSpacing5, 0, 0L, 16777049);
        s style2 = s.H;
        long size6 = c_2.I(14);
        long letterSpacing6 = c_2.H(1.25);
        P_2 labelLarge = new P_2(0L, size6, style2, family, letterSpacing6, 0, 0L, 16777049);
        typography = new T2_2(
                headlineLarge,
                titleLarge,
                titleMedium,
                bodyLarge,
                bodyMedium,
                bodySmall,
                labelLarge,
                24639
        );
    }
}
