package app.callbacks

/**
 * One of the bus stop screen's two-argument functions that capture nothing, numbered [kind] (20, the only one the tree uses): the key of an
 * item of the no-service list, from its place and bus number (a number stands once per direction).
 */
class TwoArgCallback(@Suppress("unused") private val kind: Int) : (Int, String) -> Any {
    /**
     * Index first keeps keys unique when a number repeats: 3 and "12" give "3/12", while 7 and
     * "12" give "7/12".
     */
    override fun invoke(index: Int, busNumber: String): Any = "$index/$busNumber"
}
