package app.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement

/** A modifier element that creates and updates a [Modifier.Node]: Compose's ModifierNodeElement. */
typealias LayoutNodeElement = ModifierNodeElement<Modifier.Node>
