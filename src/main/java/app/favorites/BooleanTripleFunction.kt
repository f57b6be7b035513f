package app.favorites

/**
 * The flags keep their argument order: a is first, c is third.
 */
object BooleanTripleFunction {
    /**
     * Packs three boolean flags into a [Triple].
     */
    suspend operator fun invoke(a: Boolean, b: Boolean, c: Boolean): Triple<Boolean, Boolean, Boolean> =
            Triple(a, b, c)
}
