/*
 * Holds a Config and either builds an ImplNode around it or hands it to an existing ImplNode. Two
 * elements are equal only when they hold the same Config instance.
 */
package app.node

import app.layout.NodeElement
import app.runner.Node
import app.state.Config

internal class StateNodeElement(public val config: Config) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateNodeElement) return false
        if (this.config !== other.config) return false
        return true
    }

    override fun create(): Node {
        return ImplNode(this.config)
    }

    override fun update(node: Node) {
        (node as ImplNode).config = this.config
    }

    override fun hashCode(): Int {
        return this.config.hashCode()
    }
}
