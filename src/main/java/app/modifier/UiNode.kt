package app.modifier

import androidx.compose.ui.Modifier

/** The node a [app.layout.LayoutNodeElement] creates: Compose's Modifier.Node. */
typealias UiNode = Modifier.Node
