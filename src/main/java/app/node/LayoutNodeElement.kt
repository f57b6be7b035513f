/*
 * Describes a node through four collaborators, and either builds a fresh ScopedNode from them or
 * rebinds an existing one in place. Equality compares the four references by identity, so elements
 * built from equal but distinct objects differ.
 */
package app.node

import app.buses.ui.WelcomeTask
import app.lambdas.Measure
import app.layout.NodeElement
import app.runner.Node
import app.state.ContinuationHelper
import app.ui.RecycledBuffer

internal class LayoutNodeElement(
    val store: RecycledBuffer,
    val scope: WelcomeTask,
    val layout: ContinuationHelper,
    val measure: Measure
) : NodeElement() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutNodeElement) return false
        if (this.store !== other.store) return false
        if (this.scope !== other.scope) return false
        if (this.layout !== other.layout) return false
        if (this.measure !== other.measure) return false
        return true
    }

    override fun create(): Node {
        return ScopedNode(
            store,
            scope,
            layout,
            measure
        )
    }

    override fun update(node: Node) {
        val scopedNode = node as ScopedNode
        // The old store drops its back-reference before the new store is linked both ways, so only
        // the new store points at this node.
        scopedNode.store.node = null
        scopedNode.store = this.store
        this.store.node = scopedNode
        // The store's state follows whether the reused node is attached.
        this.store.state = if (scopedNode.isAttached) {
            BusRouteRows.Attached
        } else {
            BusRouteRows.Detached
        }
        scopedNode.scope = this.scope
        scopedNode.layout = this.layout
        scopedNode.measure = this.measure
    }

    override fun hashCode(): Int {
        val result = 31 * store.hashCode()
        return measure.hashCode() + 31 * (layout.hashCode() + 31 * (scope.hashCode() + result))
    }
}
