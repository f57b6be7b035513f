package app.theme;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import material.TypographyStyles;

import jb.c_2;

public abstract class AppTypography {
    public static final Typography typography;

    static {
        FontWeight style = FontWeight.Companion.getNormal();
        long size = c_2.I(28);
        long letterSpacing = c_2.I(0);
        FontFamily family = FontFamily.Companion.getDefault();
        TextStyle headlineLarge = TypographyStyles.textStyle(size, style, family, letterSpacing);
        long size1 = c_2.I(20);
        long letterSpacing1 = c_2.I(0);
        TextStyle titleLarge = TypographyStyles.textStyle(size1, style, family, letterSpacing1);
        long size2 = c_2.I(18);
        long letterSpacing2 = c_2.I(0);
        TextStyle titleMedium = TypographyStyles.textStyle(size2, style, family, letterSpacing2);
        long size3 = c_2.I(16);
        long letterSpacing3 = c_2.H(0.5);
        TextStyle bodyLarge = TypographyStyles.textStyle(size3, style, family, letterSpacing3);
        FontWeight style1 = FontWeight.Companion.getMedium();
        long size4 = c_2.I(14);
        long letterSpacing4 = c_2.H(0.25);
        TextStyle bodyMedium = TypographyStyles.textStyle(size4, style1, family, letterSpacing4);
        long size5 = c_2.I(12);
        long letterSpacing5 = c_2.H(0.25);
        TextStyle bodySmall = TypographyStyles.textStyle(size5, style1, family, letterSpacing5);
        FontWeight style2 = FontWeight.Companion.getSemiBold();
        long size6 = c_2.I(14);
        long letterSpacing6 = c_2.H(1.25);
        TextStyle labelLarge = TypographyStyles.textStyle(size6, style2, family, letterSpacing6);
        typography = TypographyStyles.typography(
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
