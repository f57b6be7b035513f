// Stand-in for Play's in-app update install state (com.google.android.play:app-update, not reachable here).
package com.google.android.play.core.install

class InstallState(
    private val status: Int,
    private val bytesDownloaded: Long,
    private val totalBytes: Long,
    private val errorCode: Int,
) {
    fun installStatus(): Int = status
    fun bytesDownloaded(): Long = bytesDownloaded
    fun totalBytesToDownload(): Long = totalBytes
    fun installErrorCode(): Int = errorCode
}

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
