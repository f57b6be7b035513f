package update

/** Where a flexible in-app update stands: nothing going on, downloading (with its progress), downloaded, or failed. */
sealed class InAppUpdateStatus {
    object Idle : InAppUpdateStatus()
    object Downloading : InAppUpdateStatus()
    data class Progress(val percent: Int) : InAppUpdateStatus()
    object Downloaded : InAppUpdateStatus()
    data class Failed(val message: String?) : InAppUpdateStatus()
}
