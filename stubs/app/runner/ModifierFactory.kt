// Compose's Modifier (its companion, the empty modifier, where it stands as a value) under the name decompiled
// composables import.
package app.runner

typealias ModifierFactory = androidx.compose.ui.Modifier
