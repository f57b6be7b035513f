package app.text

/** Reads bus numbers as the pickers put them together. */
object Interpreter {
    /**
     * The lookahead keeps the last zero, so "000" becomes "0".
     */
    private val leadingZeros = Regex("^(\\D*)0+(?=\\d)")

    /** [code] without the zeros before its digits: "006" is bus 6, "N08" is N8. */
    fun normalize(code: String): String = code.replaceFirst(leadingZeros, "$1")
}
