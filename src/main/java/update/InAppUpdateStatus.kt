package update

/**
 * Where a flexible in-app update stands: nothing going on, downloading (with its progress), downloaded and waiting to
 * be installed (`Downloading`, as app/favorites2/FavoriteActionCoroutine.kt names the state it offers to install), or failed.
 */
sealed class InAppUpdateStatus {
    object Idle : InAppUpdateStatus()
    /**
     * Downloaded and ready to install, not still downloading; Progress carries the download.
     */
    object Downloading : InAppUpdateStatus()
    data class Progress(val percent: Int) : InAppUpdateStatus()
    data class Failed(val message: String?) : InAppUpdateStatus()
}
