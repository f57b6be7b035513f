package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.registerOnLayoutRectChanged
import androidx.compose.ui.node.DelegatableNode

/** [WaiterElement]'s node: after the next layout it completes and clears the element's waiter. */
class InteractionNode(private val element: WaiterElement) : Modifier.Node() {
    var pendingHandle: DelegatableNode.RegistrationHandle? = null

    override fun onAttach() {
        element.node = this
        if (element.waiter != null) refreshNode()
    }

    /** Asks to be called back once laid out. */
    fun refreshNode() {
        // The callback unregisters itself, so the waiter completes once, on the first layout, not
        // on later moves.
        pendingHandle = registerOnLayoutRectChanged(0, 0) {
            pendingHandle?.unregister()
            pendingHandle = null
            element.waiter?.complete(Unit)
            element.waiter = null
        }
    }

    override fun onDetach() {
        // Only clears the link if a newer node hasn't replaced this one.
        if (element.node === this) element.node = null
        pendingHandle?.unregister()
        pendingHandle = null
    }
}
