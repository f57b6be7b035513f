package factories

/** Default values of composition locals, told apart by [kind]: a local that has none fails when read unprovided. */
class DefaultValueFactory(private val kind: Int) : () -> Nothing {
    /**
     * Never returns: every kind throws IllegalStateException, and kind 17 names
     * LocalLifecycleOwner.
     */
    override fun invoke(): Nothing = when (kind) {
        17 -> error("CompositionLocal LocalLifecycleOwner not present")
        else -> error("no default value for kind $kind")
    }
}
