package formatting

/** Formats [value] with [decimals] digits after the decimal separator of the default locale. */
fun formatDouble(decimals: Int, value: Double): String = String.format("%.${decimals}f", value)
