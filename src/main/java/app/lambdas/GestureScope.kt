package app.lambdas

import androidx.compose.ui.input.pointer.PointerInputScope

/** The scope pointer gesture detectors run in: Compose's PointerInputScope. */
typealias GestureScope = PointerInputScope
