/*
 * Builds one Material 3 Typography at class load from seven text styles, each made by
 * TypographyStyles.textStyle from a size, a weight, the default font family and a letter spacing.
 * Sizes step down from 28 sp for the headline to 12 sp for small body text. The styles and a final
 * int then go to TypographyStyles.typography, which produces the stored result.
 */
package app.theme;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import material.TypographyStyles;

import androidx.compose.ui.unit.TextUnitKt;

public abstract class AppTypography {
    public static final Typography typography;

    static {
        // Normal weight is shared by the first four styles, headlineLarge through bodyLarge.
        FontWeight style = FontWeight.Companion.getNormal();
        long size = TextUnitKt.getSp(28);
        long letterSpacing = TextUnitKt.getSp(0);
        FontFamily family = FontFamily.Companion.getDefault();
        TextStyle headlineLarge = TypographyStyles.textStyle(size, style, family, letterSpacing);
        long size1 = TextUnitKt.getSp(20);
        long letterSpacing1 = TextUnitKt.getSp(0);
        TextStyle titleLarge = TypographyStyles.textStyle(size1, style, family, letterSpacing1);
        long size2 = TextUnitKt.getSp(18);
        long letterSpacing2 = TextUnitKt.getSp(0);
        TextStyle titleMedium = TypographyStyles.textStyle(size2, style, family, letterSpacing2);
        long size3 = TextUnitKt.getSp(16);
        // bodyLarge is the first style with nonzero letter spacing, 0.5 sp.
        long letterSpacing3 = TextUnitKt.getSp(0.5);
        TextStyle bodyLarge = TypographyStyles.textStyle(size3, style, family, letterSpacing3);
        // Medium weight applies to bodyMedium and bodySmall, which also share 0.25 sp spacing.
        FontWeight style1 = FontWeight.Companion.getMedium();
        long size4 = TextUnitKt.getSp(14);
        long letterSpacing4 = TextUnitKt.getSp(0.25);
        TextStyle bodyMedium = TypographyStyles.textStyle(size4, style1, family, letterSpacing4);
        long size5 = TextUnitKt.getSp(12);
        long letterSpacing5 = TextUnitKt.getSp(0.25);
        TextStyle bodySmall = TypographyStyles.textStyle(size5, style1, family, letterSpacing5);
        FontWeight style2 = FontWeight.Companion.getSemiBold();
        // labelLarge has the same 14 sp size as bodyMedium but differs by semibold weight and
        // wider 1.25 sp spacing.
        long size6 = TextUnitKt.getSp(14);
        long letterSpacing6 = TextUnitKt.getSp(1.25);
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
