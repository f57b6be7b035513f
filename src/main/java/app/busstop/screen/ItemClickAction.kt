package app.busstop.screen

/** A tip's tap: hands [value] to [onClick]. [kind] tells the tip's two ways in (its body, 1; its close button, 0). */
class ItemClickAction(private val onClick: (String) -> Unit, private val value: String, @Suppress("unused") private val kind: Int) : () -> Unit {
    /**
     * Both ways in hand over the same value; kind never changes what runs.
     */
    override fun invoke() = onClick(value)
}
