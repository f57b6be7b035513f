package app.ui

import app.coroutines.WaitGroup
import app.layout.LayoutNodeElement
import app.modifier.UiNode

class WaiterElement : LayoutNodeElement() {
    var node: InteractionNode? = null
    var waiter: WaitGroup? = null

    /**
     * Equal only to itself, so the shared hash never merges distinct instances.
     */
    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = 234

    override fun create(): UiNode {
        val node: InteractionNode = InteractionNode(this)
        return node
    }

    /**
     * Nothing is copied, since two instances are never equal.
     */
    override fun update(node: UiNode) {}

    /**
     * Suspends until [waiter] completes. The waiter is created on first use,
     * and an attached [node] is refreshed at that point.
     */
    suspend fun await() {
        // An existing waiter is reused across awaits until it is cleared.
        val current = waiter?.let { jobToAwait ->
            jobToAwait
        } ?: run {
            WaitGroup().also { newWaiter ->
                waiter = newWaiter
                // Only an attached node is refreshed.
                node?.takeIf { it.isAttached }?.refreshNode()
            }
        }
        current.await()
    }
}
