package app.compat

import androidx.compose.runtime.Immutable

/** A list that Compose may treat as stable: it is never changed once wrapped. */
@Immutable
data class ListWrapper<T>(val element: List<T>) {
    /** The wrapped entries, as the bus number pickers read them. */
    val items: List<T> get() = element
}
