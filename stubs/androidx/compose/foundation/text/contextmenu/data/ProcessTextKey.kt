// Stand-in for Compose foundation's Android-only ProcessTextKey, which the desktop artifacts lack: the
// key of a context menu item added for an activity that takes the PROCESS_TEXT intent.
package androidx.compose.foundation.text.contextmenu.data

class ProcessTextKey(val id: Int) {
    override fun equals(other: Any?) = other is ProcessTextKey && id == other.id

    override fun hashCode() = id
}
