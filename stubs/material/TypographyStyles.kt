// Compose's TextStyle and material3's Typography built from Java, in the form app/theme/AppTypography.java's
// compiled calls have (R8's app.lambda.P_2 and i0.T2_2 there): Java can't call their constructors, whose sizes
// are value classes, so these take sizes packed as Java holds them (TextUnitKt.getSp).
package material

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TypographyStyles {
    /**
     * Only the low 32 bits, the float, are read. The unit type in the high bits is dropped, so an
     * em size becomes sp.
     */
    private fun sp(packed: Long) = Float.fromBits(packed.toInt()).sp

    @JvmStatic
    fun textStyle(fontSize: Long, fontWeight: FontWeight, fontFamily: FontFamily, letterSpacing: Long) =
        TextStyle(fontSize = sp(fontSize), fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = sp(letterSpacing))

    /** The Typography whose parameters the default mask leaves unset (bit i for the i-th, display to label) are [given], in order. */
    @JvmStatic
    fun typography(s0: TextStyle, s1: TextStyle, s2: TextStyle, s3: TextStyle, s4: TextStyle, s5: TextStyle, s6: TextStyle, mask: Int): Typography {
        val given = ArrayDeque(listOf(s0, s1, s2, s3, s4, s5, s6))
        val d = Typography()
        val s = listOf(d.displayLarge, d.displayMedium, d.displaySmall, d.headlineLarge, d.headlineMedium, d.headlineSmall,
            d.titleLarge, d.titleMedium, d.titleSmall, d.bodyLarge, d.bodyMedium, d.bodySmall, d.labelLarge, d.labelMedium, d.labelSmall)
            .mapIndexed { i, default -> if (mask and (1 shl i) == 0) given.removeFirst() else default }
        return Typography(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11], s[12], s[13], s[14])
    }
}
