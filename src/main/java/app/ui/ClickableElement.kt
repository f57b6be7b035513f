/*
 * Describes a clickable node by its click handler, press state, interaction source and enabled
 * flag. create builds a ClickableNode from these, and update copies them onto an existing node.
 * Handler and press state are always assigned; a changed interaction source or enabled flag also
 * invalidates the node, and an enabled change refreshes it first.
 */
package app.ui

import app.compat.InteractionSource
import app.layout.LayoutNodeElement
import app.layout.LayoutNodeUtils
import app.modifier.UiNode

private class ClickableElement(
    val onClick: () -> Unit,
    val state: PressState,
    val interactionSource: InteractionSource,
    val enabled: Boolean,
) : LayoutNodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickableElement) return false
        // onClick and interactionSource compare by identity, so a new lambda instance makes two
        // elements unequal even with the same behaviour.
        return onClick === other.onClick &&
            state == other.state &&
            interactionSource === other.interactionSource &&
            enabled == other.enabled
    }

    override fun create(): UiNode {
        val node: ClickableNode = ClickableNode(onClick, state, interactionSource, enabled)
        return node
    }

    override fun update(node: UiNode) {
        val clickable = node as ClickableNode
        clickable.onClick = onClick
        clickable.pressState = state
        if (clickable.interactionSource !== interactionSource) {
            clickable.interactionSource = interactionSource
            LayoutNodeUtils.invalidate(clickable)
        }
        if (clickable.enabled != enabled) {
            clickable.enabled = enabled
            clickable.refreshNode()
            LayoutNodeUtils.invalidate(clickable)
        }
    }

    override fun hashCode(): Int = (((onClick.hashCode() * 31 + state.hashCode()) * 31 + interactionSource.hashCode()) * 31 + enabled.hashCode()) * 31 + false.hashCode()
}
