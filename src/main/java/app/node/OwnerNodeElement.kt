/*
 * Wraps a DispatchFunction owner in an element that builds a CoreNode and wires to it the owner
 * and a NodeCallback whose updater points back at the node. On reuse, only the owner is swapped.
 * Equality is the owner's identity, and the hash is the owner's hash.
 */
package app.node

import app.callbacks.Updater
import app.dispatch.DispatchFunction
import app.layout.NodeElement
import app.runner.Node

internal class OwnerNodeElement(public val owner: DispatchFunction) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OwnerNodeElement) return false
        if (this.owner !== other.owner) return false
        return true
    }

    override fun create(): Node {
        val node = CoreNode()
        node.dispatch = this.owner
        val updater = Updater(node, 1)
        val cb = NodeCallback()
        cb.updater = updater
        node.setCallback(cb)
        return node
    }

    override fun update(node: Node) {
        (node as CoreNode).dispatch = this.owner
    }

    override fun hashCode(): Int {
        return this.owner.hashCode()
    }
}
