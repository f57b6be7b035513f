package app.maps

/** State of the MRT map download. */
sealed class MapDownloadResult

/** Nothing has been downloaded or checked yet. */
data object MapDownloadInitial : MapDownloadResult()

/** The maps are downloading; [progress] runs from 0 to 1. */
data class MapDownloadProgress(val progress: Float) : MapDownloadResult()
