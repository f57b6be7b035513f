package app.constraints

/** A callback handed on to another screen part or view model: it runs [action] ([kind] tells which call site made it). */
class ActionWrapper(val kind: Int, val action: () -> Unit) : () -> Unit {
    /**
     * kind only labels the wrapper; every kind runs action the same way.
     */
    override fun invoke() = action()
}
